/*
 * Pages income detail rows through an extension DAO and records each withdrawal as an expenditure
 * row saved in the class-wide transaction.
 */
package com.garmetor.service.impl;

import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.dao.PayIncomDetailDao;
import com.garmetor.dao.ext.PayIncomDetailDaoExt;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.service.PayIncomDetailService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor=Exception.class)
public class PayIncomDetailServiceImpl extends BaseServiceImpl<PayIncomDetail, PayIncomDetailDao, Integer> implements PayIncomDetailService {


    private static final Logger log = LoggerFactory.getLogger(PayIncomDetailServiceImpl.class);

    /**
     * The qualifier picks the bean named payIncomDetailDaoImpl when more than one
     * PayIncomDetailDaoExt exists.
     */
    @Autowired
    @Qualifier("payIncomDetailDaoImpl")
    private PayIncomDetailDaoExt payIncomDetailDaoExt;

    @Override
    public Page<PayIncomDetail> getPayIncomPage(int sortType, Pageable pageable) {
        // sortType is passed through unchanged; its meaning is decided by the DAO.
        return payIncomDetailDaoExt.getPayIncomPage(sortType,pageable);
    }

    @Override
    public void addPayIncomDetail(WithdrawOrder withdrawOrder)  throws GlobalException {
        // Records a withdrawal as an income detail row of type expenditure. The withdrawal amount
        // becomes the price, and the withdraw type becomes the pay type.
        PayIncomDetail payIncomDetail = new PayIncomDetail();
        payIncomDetail.setUserId(withdrawOrder.getUserId());
        //提现记录的收入类型
        payIncomDetail.setType(PayIncomDetail.TYPE_EXPENDITURE);
        payIncomDetail.setPrice(withdrawOrder.getAmount());
        payIncomDetail.setPayType(withdrawOrder.getWithdrawType());
        // payExplain is set to 3 for every withdrawal, whatever its withdraw type.
        payIncomDetail.setPayExplain(3);
        // Because the class rolls back on any Exception, a failing save leaves nothing written by
        // this call.
        save(payIncomDetail);
    }
}
