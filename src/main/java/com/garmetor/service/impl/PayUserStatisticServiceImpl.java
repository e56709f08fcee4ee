/*
 * Serves per-user income and withdrawal statistics and builds the daily income rows. Stored rows
 * carry only a user id, so fillUser adds the CoreUser and username to page and list results after
 * the DAO returns them. statisticJob reads the current day's settlement records, groups them by
 * receiving user and writes one income row per user. It updates a row already found for that time
 * and inserts a row for every other user.
 */
package com.garmetor.service.impl;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.auth.service.CoreUserService;
import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.dao.PayUserStatisticDao;
import com.garmetor.domain.PayContentSettle;
import com.garmetor.domain.PayUserStatistic;
import com.garmetor.domain.dto.PayContentSettlePageDTO;
import com.garmetor.domain.dto.PayUserStatisticDTO;
import com.garmetor.domain.vo.PayUserStatisticVO;
import com.garmetor.service.PayContentSettleService;
import com.garmetor.service.PayUserStatisticService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户收益、提现统计服务
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PayUserStatisticServiceImpl extends BaseServiceImpl<PayUserStatistic, PayUserStatisticDao, Integer> implements PayUserStatisticService {

    private static final Logger log = LoggerFactory.getLogger(PayUserStatisticServiceImpl.class);

    @Autowired
    private CoreUserService coreUserService;
    @Autowired
    private PayContentSettleService payContentSettleService;

    @Override
    public Page<PayUserStatistic> getPages(PayUserStatisticDTO userStatisticDTO, Pageable pageable) {
        Page<PayUserStatistic> page = dao.getPages(userStatisticDTO, pageable);
        // Users are set on the page's own entities in place, so the returned page already carries
        // them.
        fillUser(page.getContent());
        return page;
    }

    @Override
    public List<PayUserStatistic> getList(PayUserStatisticDTO statisticDTO) {
        List<PayUserStatistic> list = dao.getList(statisticDTO);
        fillUser(list);
        return list;
    }

    @Override
    public PayUserStatisticVO.AmountAll getAmountAll(PayUserStatisticDTO userStatisticDTO) {
        return dao.getAmountAll(userStatisticDTO);
    }

    /**
     * 按当天的结算记录统计每个收款用户的收益(打赏、付费阅读、合计),已有当天记录则更新
     */
    @Override
    public void statisticJob() throws GlobalException {
        log.info("—定时器开始统计用户收益");
        // The same timestamp bounds the lookup of existing rows and becomes the statistic time of
        // any new rows.
        LocalDateTime now = LocalDateTime.now();
        PayContentSettlePageDTO dto = new PayContentSettlePageDTO();
        // Both bounds come from the current time; payContentSettleService.getList decides which
        // records they select.
        dto.setStartDate(new Date());
        dto.setEndDate(new Date());
        List<PayContentSettle> settles = payContentSettleService.getList(dto);
        // With no settlements nothing is written, and existing rows keep their earlier figures.
        if (settles.isEmpty()) {
            return;
        }
        // Existing income rows, keyed by user; if a user has several, the merge function keeps the
        // first, so only that one is updated.
        Map<Integer, PayUserStatistic> statisticMap = getList(now, now, null, null, PayUserStatistic.TYPE_INCOME).stream()
                .collect(Collectors.toMap(PayUserStatistic::getUserId, a -> a, (k1, k2) -> k1));
        List<PayUserStatistic> addList = new ArrayList<>();
        List<PayUserStatistic> updateList = new ArrayList<>();
        Map<Integer, List<PayContentSettle>> map = settles.stream().collect(Collectors.groupingBy(PayContentSettle::getReceiveUserId));
        // Names are fetched in one batch; a user id with no CoreUser gets a null name.
        Map<Integer, CoreUser> users = coreUserService.findByIds(new ArrayList<>(map.keySet())).stream()
                .collect(Collectors.toMap(CoreUser::getId, Function.identity()));
        map.forEach((userId, value) -> {
            // Only reward and paid-reading records count, by userAmount; other and null types are
            // skipped. Example: rewards of 300 and 200 and one paid read of 1000 give reward 500,
            // paid 1000 and total 1500.
            long reward = value.stream().filter(c -> PayContentSettle.TYPE_REWARD.equals(c.getType())).mapToLong(PayContentSettle::getUserAmount).sum();
            long paid = value.stream().filter(c -> PayContentSettle.TYPE_PAID_READING.equals(c.getType())).mapToLong(PayContentSettle::getUserAmount).sum();
            PayUserStatistic bean = statisticMap.get(userId);
            if (bean == null) {
                bean = new PayUserStatistic();
                bean.setUserId(userId);
                bean.setUserName(users.containsKey(userId) ? users.get(userId).getUsername() : null);
                bean.setType(PayUserStatistic.TYPE_INCOME);
                bean.setStatisticTime(now);
                addList.add(bean);
            } else {
                updateList.add(bean);
            }
            // Amounts are overwritten rather than added, so each run replaces the figures with
            // totals from the current settlement list.
            bean.setRewardAmount(reward);
            bean.setPaidAmount(paid);
            bean.setTotalAmount(reward + paid);
        });
        // Inserts and updates run in this method's transaction, so an exception from either rolls
        // both back.
        saveAll(addList);
        batchUpdateAll(updateList);
        log.info("—更新用户收益统计数据");
    }

    @Override
    public List<PayUserStatistic> getList(LocalDateTime settleTimeStart, LocalDateTime settleTimeEnd, Integer channel, String accountName, Integer accountType) {
        return dao.getList(settleTimeStart, settleTimeEnd, channel, accountName, accountType);
    }

    /** 分组统计的结果只有用户ID,补上用户和用户名 */
    private void fillUser(List<PayUserStatistic> list) {
        List<Integer> userIds = list.stream().map(PayUserStatistic::getUserId).distinct().collect(Collectors.toList());
        Map<Integer, CoreUser> users = coreUserService.findByIds(userIds).stream()
                .collect(Collectors.toMap(CoreUser::getId, Function.identity()));
        for (PayUserStatistic statistic : list) {
            CoreUser user = users.get(statistic.getUserId());
            statistic.setUser(user);
            // A user id with no matching CoreUser leaves both user and userName null.
            statistic.setUserName(user != null ? user.getUsername() : null);
        }
    }
}
