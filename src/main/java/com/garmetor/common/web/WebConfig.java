package com.garmetor.common.web;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.method.HandlerTypePredicate;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * JSON 读写使用 fastjson,使 VO 上的 @JSONField 生效(字符串原样输出);支付库的通知接口挂在 /common 下
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        FastJsonHttpMessageConverter converter = new FastJsonHttpMessageConverter();
        FastJsonConfig config = new FastJsonConfig();
        config.setCharset(StandardCharsets.UTF_8);
        config.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Repeated objects are written in full instead of as $ref references.
        config.setSerializerFeatures(SerializerFeature.DisableCircularReferenceDetect);
        converter.setFastJsonConfig(config);
        // Only application/json; other media types are left to the remaining converters.
        converter.setSupportedMediaTypes(Collections.singletonList(MediaType.APPLICATION_JSON));
        // after the String converters, so that a String answer (the pay library's notify replies
        // "success" and the WeChat XML) goes out as it is, not as a JSON string
        int index = 0;
        // Ends after the last String converter, so the new one goes right behind it; with none it
        // goes first.
        for (int i = 0; i < converters.size(); i++) {
            if (converters.get(i) instanceof StringHttpMessageConverter) {
                index = i + 1;
            }
        }
        converters.add(index, converter);
    }

    /**
     * CommonPayConfig 生成的支付通知地址是 /common/cPay/alipay 和 /common/cPay/wxpay
     */
    @Override
    public void configurePathMatch(PathMatchConfigurer configurer) {
        // Every controller in the pay library's package gets the prefix, e.g. /cPay/wxpay becomes
        // /common/cPay/wxpay.
        configurer.addPathPrefix("/common", HandlerTypePredicate.forBasePackage("com.developcollect.commonpay.autoconfig.controller"));
    }
}
