/*
 * Registers the site's payment setup with the cPay library: deferred config suppliers for Alipay
 * and WeChat Pay built from the stored payment config row, plus the broadcasters, the custom pay
 * factory and the unconfirmed-transfer fetcher. Each supplier reads the row with id 1 when it runs
 * and wires URL generators that build callback and access links from the current request's domain.
 * Pay forms and QR codes produced by the library are written under the application home in a
 * per-platform cPay directory and linked under a /cPay/r prefix. Pay and transfer results are
 * rebroadcast as Spring application events.
 */
package com.garmetor.config.commonpay;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.extra.qrcode.QrCodeUtil;

import com.developcollect.commonpay.RePayPlatformPayDTO;
import com.developcollect.commonpay.autoconfig.CommonPayConfigurer;
import com.developcollect.commonpay.autoconfig.PayEvent;
import com.developcollect.commonpay.config.AbstractPayConfig;
import com.developcollect.commonpay.config.AliPayConfig;
import com.developcollect.commonpay.config.GlobalConfig;
import com.developcollect.commonpay.config.WxPayConfig;
import com.developcollect.commonpay.notice.IPayBroadcaster;
import com.developcollect.commonpay.notice.ITransferBroadcaster;
import com.developcollect.commonpay.notice.IUnconfirmedTransferFetcher;
import com.developcollect.commonpay.pay.IPayDTO;
import com.developcollect.dcinfra.utils.spring.SpringUtil;
import com.garmetor.common.util.ResourceLoader;
import com.garmetor.common.util.UnitUtils;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayOrder;
import com.garmetor.service.IBalanceService;
import com.garmetor.service.PayConfigService;
import com.garmetor.system.domain.CmsSite;
import com.garmetor.util.SystemContextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * cPay 配置
 *
 */
@Configuration
public class CommonPayConfig implements CommonPayConfigurer {
	private static final Logger log = LoggerFactory.getLogger(CommonPayConfig.class);


	@Autowired
	private IPayBroadcaster payBroadcaster;

	@Autowired
	private ITransferBroadcaster transferBroadcaster;

	@Autowired
	private PayConfigService payConfigService;

	@Autowired
	private IBalanceService balanceService;

	@Autowired
	private IUnconfirmedTransferFetcher unconfirmedTransferFetcher;
	/**
	 * Only this port is left out of the URL built by getServerUrl; any other port, 443 included,
	 * is appended as ":port".
	 */
	public static final int  PORT_DEF=80;

	public CommonPayConfig() {
	}

	/**
	 * Only registers suppliers and collaborators, so the database and certificate reads happen
	 * later, whenever the library invokes a supplier.
	 */
	@Override
    public void config(GlobalConfig globalConfig) {
        Map<Integer, Supplier<? extends AbstractPayConfig>> payConfigSupplierMap = globalConfig.getPayConfigSupplierMap();
        payConfigSupplierMap.put(JcPayPlatform.ALI_PAY, () -> {
            // Read afresh on each supplier call, so edits to the stored row apply to configs built
            // afterwards.
            PayConfig platformConfig = payConfigService.findById(1);

            AliPayConfig payConfig = new AliPayConfig();
            payConfig
                    .setAppId(platformConfig.getAlipayAppid())
                    .setPrivateKey(platformConfig.getAlipaySecret())
                    .setPublicKey(platformConfig.getAlipayPublic())
                    .setCharset("UTF-8")
                    .setSignType("RSA2")
                    .setDebug(false)
					.setPcReturnUrlGenerator((payDto) -> {
						OrderAdapter orderAdapter;
						// A repay DTO wraps the original order DTO in its field "payDTO", read by
						// reflection; either way the DTO must be an OrderAdapter or the cast
						// throws ClassCastException.
						if (payDto instanceof RePayPlatformPayDTO) {
							RePayPlatformPayDTO rePayDTO = (RePayPlatformPayDTO) payDto;
							orderAdapter = (OrderAdapter) ReflectUtil.getFieldValue(rePayDTO, "payDTO");
						} else {
							orderAdapter = (OrderAdapter) payDto;
						}
						// For returnUrl "/done", id 7 and code "P1" the link starts
						// "/done?orderId=7&code=P1&amount="; a return URL never set is formatted
						// as the text null.
						PayOrder order = orderAdapter.getSource();
						// The DTO total fee is in fen (OrderAdapter divides the stored hao by
						// 100), so it is converted from fen to yuan.
						return String.format("%s?orderId=%s&code=%s&amount=%s",
								orderAdapter.getReturnUrl(),
                                order.getId(),
								order.getCode(),
								UnitUtils.convertFenToYuan(payDto.getTotalFee()));
					})
                    .setPayNotifyUrlGenerator((payDto) -> {
						// Outside a request thread getAccessDomain yields an empty string, leaving
						// only the relative path "/common/cPay/alipay".
						return String.format("%s/common/cPay/alipay", getAccessDomain());
					})
					.setPcPayFormHtmlAccessUrlGenerator((order, html) -> payFormHtmlAccessUrl(JcPayPlatform.ALI_PAY, order, html, getAccessDomain()))
					.setPayQrCodeAccessUrlGenerator((order, content) -> payQrCodeAccessUrl(JcPayPlatform.ALI_PAY, order, content, getAccessDomain()))
					.setWapPayFormHtmlAccessUrlGenerator((order, html) -> wapPayFormHtmlAccessUrl(JcPayPlatform.ALI_PAY, order, html, getAccessDomain()));

            // Each certificate supplier is set only when its classpath file loads non-blank, so a
            // missing file leaves that supplier unset; the text is read once per config build and
            // captured by the lambda.
            String appCertPublicKey = ResourceLoader.loadResourceStr("appCertPublicKey.crt");
            if (StringUtils.isNotBlank(appCertPublicKey)) {
                payConfig.setAppCertContentSupplier(() -> appCertPublicKey);
            }
            String alipayCertPublicKey_RSA2 = ResourceLoader.loadResourceStr("alipayCertPublicKey_RSA2.crt");
            if (StringUtils.isNotBlank(alipayCertPublicKey_RSA2)) {
                payConfig.setAlipayCertContentSupplier(() -> alipayCertPublicKey_RSA2);
            }
            String alipayRootCert = ResourceLoader.loadResourceStr("alipayRootCert.crt");
            if (StringUtils.isNotBlank(alipayRootCert)) {
                payConfig.setAlipayRootCertContentSupplier(() -> alipayRootCert);
            }

            return payConfig;
        });
        payConfigSupplierMap.put(JcPayPlatform.WX_PAY, () -> {
            PayConfig platformConfig = payConfigService.findById(1);

            WxPayConfig payConfig = new WxPayConfig();
            // The .p12 stream is opened anew each time the library calls the certificate supplier.
            payConfig
                    .setAppId(platformConfig.getWechatAppid())
                    .setMchId(platformConfig.getWechatAccount())
                    .setKey(platformConfig.getWechatSecret())
                    .setCertInputStreamSupplier(() -> ResourceLoader.loadResource("apiclient_cert.p12"))
                    .setDebug(false)
                    .setPayNotifyUrlGenerator((order) -> {
						// Same domain rule as the Alipay notify URL; WeChat Pay gets only the
						// QR-code generator, no form-HTML ones.
						return String.format("%s/common/cPay/wxpay", getAccessDomain());
					})
					.setPayQrCodeAccessUrlGenerator((order, content) -> payQrCodeAccessUrl(JcPayPlatform.WX_PAY, order, content, getAccessDomain()));

            return payConfig;
        });

        // cPay 广播器
        globalConfig.setPayBroadcaster(payBroadcaster);
        globalConfig.setTransferBroadcaster(transferBroadcaster);

        // cPay bean 工厂
        globalConfig.setPayFactory(new JcPayFactory(balanceService));


        // 未确认的转账获取器
        globalConfig.setUnconfirmedTransferFetcher(unconfirmedTransferFetcher);

    }




	@Bean
	public IPayBroadcaster payBroadcaster() {
		// Publishes each pay response as a PayEvent through SpringUtil, then returns true.
		return (payResponse) -> {
			SpringUtil.publishEvent(new PayEvent(payResponse));

			return true;
		};
	}

	@Bean
	public ITransferBroadcaster transferBroadcaster() {
		return (transferResponse) -> {
			SpringUtil.publishEvent(new TransferEvent(transferResponse));

			return true;
		};
	}

	// 将生成的html写到文件里, 提供访问方式
	private String payFormHtmlAccessUrl(int payPlatform, IPayDTO order, String html, String accessDomain) {
    	// Writes the form to appHome/cPay/platform/outTradeNo.html, replacing any earlier form for
    	// the same trade number; an unsupported platform throws before anything is written.
    	String payPlatformName = payPlatformName(payPlatform);
    	File payHtmlFile = new File(String.format("%s/cPay/%s/%s.html", SpringUtil.appHome(), payPlatformName, order.getOutTradeNo()));
		FileUtil.writeString(html, payHtmlFile, StandardCharsets.UTF_8);
    	return String.format("%s/cPay/r/%s/%s.html", accessDomain, payPlatformName, order.getOutTradeNo());
	}

	// 将生成的html写到文件里, 提供访问方式
	private String wapPayFormHtmlAccessUrl(int payPlatform, IPayDTO order, String html, String accessDomain) {
    	String payPlatformName = payPlatformName(payPlatform);
    	// The wap_ prefix keeps the mobile form apart from the PC form of the same order, e.g.
    	// wap_P1.html beside P1.html.
    	File payHtmlFile = new File(String.format("%s/cPay/%s/wap_%s.html", SpringUtil.appHome(), payPlatformName, order.getOutTradeNo()));
		FileUtil.writeString(html, payHtmlFile, StandardCharsets.UTF_8);
    	return String.format("%s/cPay/r/%s/wap_%s.html", accessDomain, payPlatformName, order.getOutTradeNo());
	}

	// 将生成的二维码内容写到图片里, 提供访问方式
	private String payQrCodeAccessUrl(int payPlatform, IPayDTO order, String content, String accessDomain) {
    	String payPlatformName = payPlatformName(payPlatform);
		// touch creates the file and any missing parent directories before the QR image is drawn
		// into it.
		File qrCodeFile = FileUtil.touch(String.format("%s/cPay/%s/%s.png", SpringUtil.appHome(), payPlatformName, order.getOutTradeNo()));
		AbstractPayConfig payConfig = GlobalConfig.getPayConfig(payPlatform);
		int qrCodeWidth = payConfig.getQrCodeWidth();
		int qrCodeHeight = payConfig.getQrCodeHeight();
		QrCodeUtil.generate(content, qrCodeWidth, qrCodeHeight, qrCodeFile);
		return String.format("%s/cPay/r/%s/%s.png", accessDomain, payPlatformName, order.getOutTradeNo());
	}

	private String payPlatformName(int payPlatform) {
		// Only Alipay and WeChat Pay are covered, so BALANCE_PAY or any other code throws
		// IllegalArgumentException.
		switch (payPlatform) {
			case JcPayPlatform.ALI_PAY:
				return "alipay";
			case JcPayPlatform.WX_PAY:
				return "wxpay";
			default:
				throw new IllegalArgumentException("不支持的支付平台");
		}
	}

	/**
	 * 获取当前请求的访问域名, 获取失败时返回空字符串
	 */
	private String getAccessDomain() {
		String url ;
		try {
			// getRequestAttributes returns null when no request is bound to the thread; that
			// NullPointerException, like any failure in getServerUrl, lands in the catch.
			HttpServletRequest request =   ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
			url = getServerUrl(request);
		} catch (Exception e) {
			url ="";
		}
		log.info("getAccessDomain :{{}}",url);
		return url;
	}

	/**
	 * 获取访问路径
	 */
	public static String getServerUrl(HttpServletRequest request){
		CmsSite site= SystemContextUtils.getSite(request);
		String protocol=site.getProtocol();
		log.info("访问协议 :{{}}",protocol);
		String serverName=request.getServerName();
		int port=request.getServerPort();
		String contextPath=request.getContextPath();
		String urlFormat="%s%s%s%s";
		String portStr="";
		if(PORT_DEF!=port){
			portStr+=":"+port;
		}

		return String.format(urlFormat,protocol,serverName,portStr,contextPath);
	}

}
