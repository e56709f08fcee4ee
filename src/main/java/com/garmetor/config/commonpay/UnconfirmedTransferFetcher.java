/*
 * Lets the library page through withdraw orders still being processed, translating its page into a
 * Spring Pageable and filling it with TransferAdapter records.
 */
package com.garmetor.config.commonpay;

import com.developcollect.commonpay.notice.IUnconfirmedTransferFetcher;
import com.developcollect.commonpay.notice.Page;
import com.developcollect.commonpay.pay.ITransferDTO;
import com.garmetor.domain.WithdrawOrder;
import com.garmetor.service.WithdrawOrderService;

import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;

@Component
public class UnconfirmedTransferFetcher implements IUnconfirmedTransferFetcher {

    @Autowired
    private WithdrawOrderService withdrawOrderService;

    @Override
    public Page<ITransferDTO> getUnconfirmedTransfers(Page<ITransferDTO> page) {
        // The library page's current page number starts at 1, the Spring page index at 0; both int
        // casts truncate larger longs.
        Pageable pageable = PageRequest.of((int) page.getCurrent() - 1, (int) page.getSize());
        // Fetches one slice from the service's withdrawing-order query.
        org.springframework.data.domain.Page<WithdrawOrder> withdrawOrders = withdrawOrderService.withdrawingWithdrawOrderPage(pageable);

        // Only the records are replaced; the total and other page fields keep whatever the caller
        // passed, and the same page object is returned.
        page.setRecords(withdrawOrders.getContent().stream().map(TransferAdapter::new).collect(Collectors.toList()));

        return page;
    }
}
