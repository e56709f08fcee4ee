/*
 * Keeps one trend statistic row per day and serves trend data to admin views. updateTrendAnalysis
 * loads a day's paid orders from PayOrderService and rewrites that day's totals.
 * getTrendAnalysisTable builds hourly rows from orders for a single day and otherwise reads stored
 * daily rows. Order amounts are summed from realAmount by the sum helper, and platform profit from
 * rakePrice.
 */
package com.garmetor.service.impl;

import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.dao.PayTrendStatisticDao;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.PayTrendStatistic;
import com.garmetor.domain.vo.AdminTrendStatisticPageVO;
import com.garmetor.service.PayOrderService;
import com.garmetor.service.PayTrendStatisticService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 趋势分析统计服务
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PayTrendStatisticServiceImpl extends BaseServiceImpl<PayTrendStatistic, PayTrendStatisticDao, Integer> implements PayTrendStatisticService {

    /**
     * Row count of the single-day table: one entry per hour, 0 through 23.
     */
    private static final int HOURS_OF_DAY = 24;

    @Autowired
    private PayOrderService payOrderService;

    @Override
    public List<PayTrendStatistic> getSurvey(LocalDateTime startTime, LocalDateTime endTime) {
        return dao.getSurvey(startTime, endTime);
    }

    @Override
    public Page<PayTrendStatistic> getTrendAnalysisList(int type, Pageable pageable, LocalDateTime startTime, LocalDateTime endTime) {
        return dao.getTrendAnalysisList(type, pageable, startTime, endTime);
    }

    @Override
    public List<PayTrendStatistic> getExportTrendAnalysisList(int type, LocalDateTime startTime, LocalDateTime endTime) {
        return dao.getExportTrendAnalysisList(type, startTime, endTime);
    }

    /**
     * 按五分钟前所在那一天的已支付订单,重算当天的统计行(以当天零点为统计时间)
     */
    @Override
    public void updateTrendAnalysis() throws GlobalException {
        // Looking back five minutes lets a run just after midnight finish the previous day: at
        // 00:03 the day is yesterday, so orders paid at 23:58 are still counted.
        LocalDate day = LocalDateTime.now().minusMinutes(5).toLocalDate();
        List<PayOrder> orders = payOrderService.getListByPayTime(day.atStartOfDay(), day.atTime(23, 59, 59));
        // The row is keyed by the day's midnight, so repeated runs overwrite one row per day
        // instead of adding rows.
        PayTrendStatistic statistic = dao.findOneByStatisticTime(day.atStartOfDay());
        if (statistic == null) {
            statistic = new PayTrendStatistic();
            statistic.setStatisticTime(day.atStartOfDay());
        }
        // Example: two orders with realAmount 1000 and 500 and rakePrice 100 and null give
        // payPriceSum 1500, platformProfitSum 100 (null counts as 0) and userProfitSum 1400.
        long payPriceSum = sum(orders, o -> true);
        long platformProfitSum = orders.stream().mapToLong(o -> o.getRakePrice() == null ? 0L : o.getRakePrice()).sum();
        statistic.setPayPriceSum(payPriceSum);
        statistic.setPlatformProfitSum(platformProfitSum);
        statistic.setUserProfitSum(payPriceSum - platformProfitSum);
        // An order whose type or pay type matches none of these filters still counts in
        // payPriceSum but in no breakdown, so the breakdowns need not add up to the total.
        statistic.setRewardSum(sum(orders, o -> o.getType() == PayOrder.TYPE_REWARD));
        statistic.setPayReadSum(sum(orders, o -> o.getType() == PayOrder.TYPE_PAID));
        statistic.setWechatPaySum(sum(orders, o -> JeepayConstant.WECHAT_PAY.equals(o.getPayType())));
        statistic.setAlipayPaySum(sum(orders, o -> JeepayConstant.ALIPAY.equals(o.getPayType())));
        // A new row has no id yet and is inserted; a row found above is updated.
        if (statistic.getId() == null) {
            save(statistic);
        } else {
            update(statistic);
        }
    }

    /**
     * 同一天内按小时统计已支付订单,跨天时取每天的统计行
     */
    @Override
    public List<AdminTrendStatisticPageVO.AdminTrendStatisticTable> getTrendAnalysisTable(LocalDateTime startTime, LocalDateTime endTime) {
        // Hours are computed live only when both bounds are given and fall on the same date; a
        // null bound or a range that crosses dates reads the stored daily rows.
        if (startTime != null && endTime != null && startTime.toLocalDate().equals(endTime.toLocalDate())) {
            Map<Integer, List<PayOrder>> hours = payOrderService.getListByPayTime(startTime, endTime).stream()
                    .collect(Collectors.groupingBy(o -> o.getPayTime().getHour()));
            List<AdminTrendStatisticPageVO.AdminTrendStatisticTable> table = new ArrayList<>();
            // Always 24 rows in hour order; an hour with no orders, including hours outside the
            // requested range, gets zeros from the empty default list.
            for (int hour = 0; hour < HOURS_OF_DAY; hour++) {
                List<PayOrder> orders = hours.getOrDefault(hour, new ArrayList<>());
                table.add(AdminTrendStatisticPageVO.AdminTrendStatisticTable.of(sum(orders, o -> true),
                        sum(orders, o -> o.getType() == PayOrder.TYPE_REWARD), sum(orders, o -> o.getType() == PayOrder.TYPE_PAID), hour));
            }
            return table;
        }
        return dao.getTrendAnalysisTable(startTime, endTime).stream()
                .map(AdminTrendStatisticPageVO.AdminTrendStatisticTable::of).collect(Collectors.toList());
    }

    /**
     * Sums realAmount over the orders that pass the filter; an empty list gives 0.
     */
    private static long sum(List<PayOrder> orders, Predicate<PayOrder> filter) {
        return orders.stream().filter(filter).mapToLong(PayOrder::getRealAmount).sum();
    }
}
