/*
 * Pays out withdrawal orders through the commonpay library and records what happened. withdraw
 * opens its own transaction and takes a per-order lock. It sends orders that are unchecked or
 * approved as synchronous transfers and saves the result. When a transfer fails, the order gets
 * status 3 and a readable remark from the provider error, and its amount goes back to the user's
 * income record. Alipay errors are read from the exception's data object and other platforms'
 * errors from XML in the cause's message. Later transfer results arrive as a TransferEvent and go
 * to the order service's completion handler.
 */
package com.garmetor.service.impl;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.XmlUtil;

import com.developcollect.commonpay.PayUtil;
import com.developcollect.commonpay.exception.PayException;
import com.developcollect.commonpay.pay.TransferResponse;
import com.garmetor.auth.service.UserIncomeService;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.common.exception.SystemExceptionEnum;
import com.garmetor.common.exception.SystemExceptionInfo;
import com.garmetor.common.util.LockUtil;
import com.garmetor.config.commonpay.JcPayPlatform;
import com.garmetor.config.commonpay.TransferAdapter;
import com.garmetor.config.commonpay.TransferEvent;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.service.WithdrawService;

import java.time.LocalDateTime;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.event.TransactionalEventListener;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Spring creates this bean only when the RedisUtil class is absent from the classpath.
 */
@Service
@Transactional(rollbackFor = Exception.class)
@ConditionalOnMissingClass("com.garmetor.component.redis.util.RedisUtil")
public class WithdrawServiceImpl implements WithdrawService {

    Logger log = LoggerFactory.getLogger(WithdrawServiceImpl.class);

    @Autowired
    private WithdrawOrderServiceImpl withdrawOrderService;

    @Autowired
    private UserIncomeService userIncomeService;

    /**
     * Used by withdraw to open, commit and roll back its inner transaction by hand, rather than
     * through the class-level annotation.
     */
    @Autowired
    private PlatformTransactionManager jpaTransactionManager;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void withdraw(WithdrawOrder withdrawOrder) throws GlobalException {
        // REQUIRES_NEW commits the order update and the income refund separately from the caller's
        // transaction. Any exception rolls this inner transaction back, is logged and is passed on
        // to the caller as an unknown error.
        DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus transaction = jpaTransactionManager.getTransaction(defaultTransactionDefinition);
        // The per-order lock keeps two calls for the same order from paying out twice; it is
        // taken once the transaction is open and released in the finally block on every path.
        LockUtil.lock("withdraw" + withdrawOrder.getId());
        try {
            // Orders with no check status or the examination-passed status are paid. Any other
            // status commits the empty transaction and returns without paying or saving.
            if (withdrawOrder.getCheckStatus()==null || withdrawOrder.getCheckStatus().equals(JeepayConstant.WITHDRAW_CHECK_STATUS_EXAMINATION_PASSED)) {
                log.debug("提现操作：userId:{} 金额:{} 提现单号:{} 线程:{}", withdrawOrder.getUserId(),withdrawOrder.getAmount(),withdrawOrder.getCode(),Thread.currentThread().getName());
                withdrawOrder.setApplicationTime(LocalDateTime.now());
                withdrawOrder.setReviewTime(LocalDateTime.now());
                // Status 1 is set before the transfer, so a transfer that returns without a
                // PayException keeps it.
                withdrawOrder.setStatus(1);
                try {
                    // Only PayException is handled here. Any other exception reaches the outer
                    // catch and rolls back, so the order update and status are not saved.
                    PayUtil.transferSync(TransferAdapter.of(withdrawOrder));
                } catch (PayException e) {
                    withdrawOrder.setStatus(3);
                    exceptionAnalysis(e, withdrawOrder);
                    log.error("提现失败,{}", e.getMessage());
                    // Credits the order amount back with the other five arguments null. This
                    // happens in the same inner transaction as the order save.
                    userIncomeService.modify(withdrawOrder.getUserId(), withdrawOrder.getAmount(), null, null, null, null, null);
                }
                // Runs on both outcomes, saving status 1, or status 3 with any remark that was
                // found.
                withdrawOrderService.update(withdrawOrder);
                jpaTransactionManager.commit(transaction);
            } else {
                jpaTransactionManager.commit(transaction);
            }
        } catch (Exception e) {
            jpaTransactionManager.rollback(transaction);
            log.error("提现提交失败", e);
            throw new GlobalException(new SystemExceptionInfo(SystemExceptionEnum.UNKNOWN_ERROR.getDefaultMessage(), SystemExceptionEnum.UNKNOWN_ERROR.getCode()));
        } finally {
            LockUtil.unlock("withdraw" + withdrawOrder.getId());
        }

    }

    private void exceptionAnalysis(PayException e, WithdrawOrder withdrawOrder) {
        // Only the Alipay platform uses the data-based analysis. Every other withdraw type goes
        // down the XML path.
        if (withdrawOrder.getWithdrawType().equals(JcPayPlatform.ALI_PAY)) {
            withdrawOrder.setRemark(aliPayExceptionAnalysis(e));
        } else {
            // The XML is taken from after the first colon of the cause's message. With no colon,
            // indexOf gives -1 and the whole message is parsed. A missing cause or a message that is
            // not XML leaves the remark null, so the failed transfer is still refunded.
            try {
                String message = e.getCause().getMessage();
                Map<String,Object> map = XmlUtil.xmlToMap(message.substring(message.indexOf(":")+1));
                withdrawOrder.setRemark(wxPayExceptionAnalysis(map));
            } catch (Exception e1) {
            }
        }
    }

    private String wxPayExceptionAnalysis(Map<String,Object> map) {
        // For example, err_code NOTENOUGH gives the fixed low-balance message and any other code
        // returns err_code_des. A map without err_code returns null, so no remark is set.
        if (map.containsKey("err_code")) {
            if ("NOTENOUGH".equals(map.get("err_code"))) {
                return "付款账户余额不足";
            }
            return map.get("err_code_des").toString();
        }
        return null;
    }

    private String aliPayExceptionAnalysis(PayException e) {
        // Starts empty so that a failed reflective read leaves the remark as an empty string
        // rather than null.
        String subMsg = "";
        try {
            // subCode and subMsg are read by field name from the exception's data object.
            // PAYEE_NOT_EXIST gets a fixed check-the-account message, and other codes get the
            // provider's subMsg.
            String subCode = ReflectUtil.getFieldValue(e.getData(), "subCode").toString();
            if ("PAYEE_NOT_EXIST".equals(subCode)) {
                subMsg = "收款账号不存在或户名有误，建议核实账号和户名是否准确";
            } else {
                subMsg = ReflectUtil.getFieldValue(e.getData(), "subMsg").toString();
            }
            return subMsg;
        } catch (Exception e1) {
        }
        return subMsg;
    }

    /**
     * After-commit handling by default. fallbackExecution also runs it when the event is published
     * with no transaction active.
     */
    @TransactionalEventListener(fallbackExecution = true)
    public void withdrawResultHandle(TransferEvent transferEvent) {
        TransferResponse transferResponse = transferEvent.getTransferResponse();
        this.log.debug("提现结果[{}]通知: [{}]", transferResponse.getOutTransferNo(), transferResponse);

        try {
            // The out transfer number identifies the local order. The provider's transfer number
            // and the status are passed on with it.
            this.withdrawOrderService.withdrawCompleteHandler(transferResponse.getOutTransferNo(), transferResponse.getTransferNo(), transferResponse.getStatus());
        } catch (GlobalException e) {
            // Completion errors are printed and swallowed, so they never propagate back to the
            // event publisher.
            e.printStackTrace();
        }

    }
}
