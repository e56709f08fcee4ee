/*
 * Builds one pay statistic row per content for the current day from that day's settlement rows,
 * and serves these statistics to admin views by content and by channel. The daily job groups
 * settlement rows by content, recomputes read, reward and total amounts, and either updates the
 * stored row for that content or saves a new one. Content queries narrow by a channel's lft, rgt
 * and siteId, sort the whole result in memory, then enrich rows with content details; paging
 * slices the sorted list in memory. Channel queries choose one of three groupings by type and page
 * the same way.
 */
package com.garmetor.service.impl;

import cn.hutool.core.date.DateUtil;

import com.garmetor.channel.domain.Channel;
import com.garmetor.channel.service.ChannelService;
import com.garmetor.common.base.service.BaseServiceImpl;
import com.garmetor.common.exception.GlobalException;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.content.domain.Content;
import com.garmetor.content.service.ContentService;
import com.garmetor.dao.PayDetailStatisticDao;
import com.garmetor.domain.PayDetailStatistic;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.dto.PayChannelDetailDTO;
import com.garmetor.domain.dto.PayContentDetailDTO;
import com.garmetor.domain.vo.AdminGetPayDetailByChannelVO;
import com.garmetor.domain.vo.PayContentDetailStatisticsVO;
import com.garmetor.domain.vo.PayContentDetailVO;
import com.garmetor.domain.vo.PayContentSumVO;
import com.garmetor.service.PayContentSettleService;
import com.garmetor.service.PayDetailStatisticService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor=Exception.class)
public class PayDetailStatisticServiceImpl extends BaseServiceImpl<PayDetailStatistic, PayDetailStatisticDao, Integer> implements PayDetailStatisticService {

    /**
     * Supplies the day's grouped settlement rows that timingStatistics turns into statistic rows.
     */
    @Autowired
    private PayContentSettleService payContentSettleService;
    @Resource
    private ChannelService channelService;
    @Resource
    private ContentService contentService;

    @Override
    public void timingStatistics() throws GlobalException {
        // One instant serves both the day window and the lookup of rows already stored, so both
        // refer to the same day.
        Date now = Calendar.getInstance().getTime();
        // hutool's beginOfDay and endOfDay bound the query to the whole current day.
        List<PayContentDetailStatisticsVO> groupByContentId = payContentSettleService.groupByContentId(DateUtil.beginOfDay(now), DateUtil.endOfDay(now));
        List<PayDetailStatistic> payDetailStatisticsSave = new ArrayList<>();
        List<PayDetailStatistic> payDetailStatisticsUpdate = new ArrayList<>();
        //按照内容分组
        Map<Integer, List<PayContentDetailStatisticsVO>> collect = groupByContentId.stream().collect(Collectors.groupingBy(PayContentDetailStatisticsVO::getContentId));
        //查询已保存的统计详情
        List<PayDetailStatistic> payDetailStatisticList = this.dao.findAllByContentIds(new ArrayList<>(collect.keySet()), now);
        //数据构造
        for (Integer contentId : collect.keySet()) {
            //从已保存的数据中筛选该内容的数据，存在就为更新数据
            Optional<PayDetailStatistic> optionalPayDetailStatistic = payDetailStatisticList.stream().filter(o -> o.getContentId()
                    .equals(contentId)).findFirst();
            // A stored row is reused so its id sends it to the update list; otherwise a new row
            // goes to the save list. Only the first stored match for a content is used.
            PayDetailStatistic pds = optionalPayDetailStatistic.orElseGet(PayDetailStatistic::new);
            // The date is stored as LocalDate's ISO text, year-month-day joined by dashes.
            pds.setStatisticsDate(LocalDate.now().toString());
            pds.setContentId(contentId);
            // Totals start at zero and are rebuilt from the whole day's rows, so running the job
            // again the same day overwrites the amounts instead of adding to them.
            Date time = null;
            long readAmount = 0L;
            long rewardAmount = 0L;
            for (PayContentDetailStatisticsVO payContentDetailStatisticsVO : collect.get(contentId)) {
                //订单数据
                pds.setCreateUser(payContentDetailStatisticsVO.getCreateUser());
                // These fields are overwritten on each pass, so they end with the values of the
                // last row in the group.
                pds.setContentUser(payContentDetailStatisticsVO.getCreateUser());
                pds.setChannelId(payContentDetailStatisticsVO.getChannelId());
                //取当前统计里的最后支付时间
                Date createTime = payContentDetailStatisticsVO.getCreateTime();
                // Keeps the latest createTime seen; for 09:00, 14:30 and 11:00 it ends at 14:30.
                if (time == null || time.before(createTime)){
                    time = createTime;
                }
                // Only TYPE_PAID and TYPE_REWARD amounts are counted; rows of any other type add
                // to neither total.
                if (payContentDetailStatisticsVO.getType().equals(PayOrder.TYPE_PAID)){
                    readAmount = readAmount + payContentDetailStatisticsVO.getPayAmount();
                } else if (payContentDetailStatisticsVO.getType().equals(PayOrder.TYPE_REWARD)) {
                    rewardAmount = rewardAmount + payContentDetailStatisticsVO.getPayAmount();
                }
            }
            pds.setReadAmount(readAmount);
            pds.setRewardAmount(rewardAmount);
            // For two paid rows of 300 and 200 and one reward of 100, read is 500, reward 100 and
            // pay 600.
            pds.setPayAmount(readAmount + rewardAmount);
            pds.setLastPayTime(time);

            // A non-null id means the row was loaded from storage.
            if (pds.getId() != null) {
                payDetailStatisticsUpdate.add(pds);
            } else {
                payDetailStatisticsSave.add(pds);
            }

        }
        // New rows are saved together and existing ones updated in one batch; an empty list makes
        // no call.
        if (!payDetailStatisticsSave.isEmpty()) {
            saveAll(payDetailStatisticsSave);
        }
        if (!payDetailStatisticsUpdate.isEmpty()) {
            batchUpdate(payDetailStatisticsUpdate);
        }

    }


    @Override
    public Page<PayContentDetailVO> page(PayContentDetailDTO payContentDetailDTO, Pageable pageable) {
        // The full filtered and sorted list is loaded first, because the order and the total count
        // need every row; the page is then cut in memory, so size 10 and page number 2 return rows
        // 20 to 29.
        List<PayContentDetailVO> list = getList(payContentDetailDTO);
        //按照传入排序，返回对应排序与分页
        List<PayContentDetailVO> collect = list.stream().skip((long) pageable.getPageSize() * pageable.getPageNumber()).limit(pageable.getPageSize()).collect(Collectors.toList());
        // Content details are fetched only for the rows on this page.
        dealWithContent(collect);
        // The total passed is the full list size, so the page count reflects all matches.
        return new PageImpl<>(collect, pageable,list.size());
    }

    /**
     * Runs after sorting, so any field it sets here plays no part in the order.
     */
    private void dealWithContent(List<PayContentDetailVO> collect){
        // Content is read in one batch for all ids on the list, then matched to each row by id in
        // memory.
        List<Integer> contentIds = collect.stream().map(PayContentDetailVO::getContentId).collect(Collectors.toList());
        List<Content> contents = contentService.findAllById(contentIds);
        collect.forEach(payContentDetailVO -> {
            Optional<Content> first = contents.stream().filter(o -> o.getId().equals(payContentDetailVO.getContentId()))
                    .findFirst();
            // Rows whose content is not found keep the values the DAO returned.
            if (first.isPresent()){
                Content content = first.get();
                payContentDetailVO.setTitle(content.getTitle());
                // The row is flagged deleted when the content is either marked deleted or in the
                // recycle state.
                payContentDetailVO.setDeleteFlag(content.getHasDeleted() || content.getRecycle());
                payContentDetailVO.setChannelName(content.getChannelName());
                payContentDetailVO.setCreateUser(content.getCreateUser());
                payContentDetailVO.setReleaseTime(content.getReleaseTime());
                //状态为5时取正式地址，否则取预览地址
                payContentDetailVO.setUrl(Objects.equals(content.getStatus(), 5) ? content.getUrlWhole() : content.getPreviewUrl());
            }
        });

    }

    @Override
    public List<PayContentDetailVO> list(PayContentDetailDTO payContentDetailDTO) {
        // Unlike page, every row is enriched and none are cut off.
        List<PayContentDetailVO> list = getList(payContentDetailDTO);
        dealWithContent(list);
        //按照传入排序，返回对应排序
        return list;
    }

    private List<PayContentDetailVO> getList(PayContentDetailDTO payContentDetailDTO){
        Integer channelId = payContentDetailDTO.getChannelId();
        Integer lft = null;
        Integer rgt = null;
        Integer siteId = null;
        // Without a channel id, lft, rgt and siteId reach the DAO as null.
        if (channelId != null) {
            Channel channel = channelService.findById(channelId);
            lft = channel.getLft();
            rgt = channel.getRgt();
            siteId = channel.getSiteId();
        }
        List<PayContentDetailVO> list = dao.list(payContentDetailDTO, lft, rgt, siteId);
        // Sorting happens here, before content enrichment, so it uses the values the DAO returned.
        return sort(list, payContentDetailDTO.getOrderBy());
    }

    @Override
    public PayContentSumVO sum(PayContentDetailDTO payContentDetailDTO) {
        Integer channelId = payContentDetailDTO.getChannelId();
        Integer lft = null;
        Integer rgt = null;
        Integer siteId = null;
        // Uses the same channel lookup as getList, but the DAO returns one sum and nothing is
        // sorted.
        if (channelId != null) {
            Channel channel = channelService.findById(channelId);
            rgt = channel.getRgt();
            siteId = channel.getSiteId();
            lft = channel.getLft();
        }
        return dao.sum(payContentDetailDTO, lft, rgt, siteId);
    }

    @Override
    public Page<AdminGetPayDetailByChannelVO> getPageByChannel(PayChannelDetailDTO payChannelDetailDTO, Pageable pageable) {
        List<AdminGetPayDetailByChannelVO> returnList = new ArrayList<>();//返回
        // Type 1 gives one merged entry per channel from findTopList for the site, type 2 one
        // entry per statistic row over the site's child channels, and any other type one entry per
        // row over the given channel's getChildAll list. Only type 1 results go through sortData.
        if (payChannelDetailDTO.getType() != null && payChannelDetailDTO.getType() == 1) {
            Integer sortType = payChannelDetailDTO.getOrderBy();
            List<AdminGetPayDetailByChannelVO> returnListTemp = new ArrayList<>();//返回
            List<Channel> channelList = channelService.findTopList(payChannelDetailDTO.getSiteId());
            //查询每个栏目及子栏目的阅读量、支付总金额信息
            for (Channel channel : channelList) {
                List<Channel> childChannelList = channel.getChildAll();//获取所有子栏目
                // Each entry covers the statistics of every channel in that channel's getChildAll
                // list.
                List<PayDetailStatistic> payDetailStatisticList = dao.getPageByChannel(payChannelDetailDTO, childChannelList.stream().map(m -> m.getId()).collect(Collectors.toList()));//查询栏目的收益
                // Each row is relabelled with the channel from findTopList, so convert merges them
                // under that one channel.
                payDetailStatisticList.stream().forEach(m -> {
                    m.setChannel(channel);
                    m.setChannelId(channel.getId());
                });
                // Channels with no statistics are left out.
                if (payDetailStatisticList != null && payDetailStatisticList.size() > 0) {
                    returnListTemp.add(AdminGetPayDetailByChannelVO.convert(payDetailStatisticList));//转换为返回对象
                }
            }
            //进行排序操作
            returnList.addAll(sortData(returnListTemp, sortType));
        } else if (payChannelDetailDTO.getType() != null && payChannelDetailDTO.getType() == 2) {
            List<Integer> childChannelList = channelService.getChildChannelList(payChannelDetailDTO.getSiteId(), false);//获取子栏目的id
            List<PayDetailStatistic> payDetailStatisticList = dao.getPageByChannel(payChannelDetailDTO, childChannelList);//查询栏目的收益
            payDetailStatisticList.stream().forEach(m -> {
                // One channel lookup is made per row to attach its channel before conversion.
                m.setChannel(channelService.findById(m.getChannelId()));
                returnList.add(AdminGetPayDetailByChannelVO.convert(m));
            });
        } else {
            // This branch looks up the channel by the DTO's channelId rather than by site.
            Channel channel = channelService.findById(payChannelDetailDTO.getChannelId());
            List<Integer> childChannelList = channel.getChildAll().stream().map(m -> m.getId()).collect(Collectors.toList());//获取所有子栏目的id
            List<PayDetailStatistic> payDetailStatisticList = dao.getPageByChannel(payChannelDetailDTO, childChannelList);//查询栏目的收益
            payDetailStatisticList.stream().forEach(m -> {
                m.setChannel(channelService.findById(m.getChannelId()));
                returnList.add(AdminGetPayDetailByChannelVO.convert(m));
            });
        }
        // An unpaged request returns all entries with the total equal to their count.
        if (pageable.isUnpaged()) {
            return new PageImpl<>(returnList, pageable, returnList.size());
        }
        // The same in-memory slice as page: size 10 and page number 0 give entries 0 to 9.
        List<AdminGetPayDetailByChannelVO> returnData = returnList.stream().skip((long) pageable.getPageSize() * pageable.getPageNumber()).limit(pageable.getPageSize()).collect(Collectors.toList());
        return new PageImpl<>(returnData, pageable, returnList.size());

    }

    /**
     * A null orderBy sorts by channel id, descending. Codes 3/4 sort by pay amount, 5/6 by reward
     * amount and 7/8 by read amount, odd codes descending. Any other code keeps the input order.
     */
    public List<AdminGetPayDetailByChannelVO> sortData(List<AdminGetPayDetailByChannelVO> list, Integer orderBy) {
        // Each branch builds a new sorted list and leaves the given list's order as it was;
        // Comparator.comparing uses natural order, which throws on a null key.
        if (orderBy == null) {
            list = list.stream().sorted(Comparator.comparing(AdminGetPayDetailByChannelVO::getChannelId).reversed()).collect(Collectors.toList());
        } else if (orderBy == JeepayConstant.SORT_PAY_DETAIL_PAY_TOTAL_DESC) {
            list = list.stream().sorted(Comparator.comparing(AdminGetPayDetailByChannelVO::getPayAmountSpare).reversed()).collect(Collectors.toList());
        } else if (orderBy == JeepayConstant.SORT_PAY_DETAIL_PAY_TOTAL_ASC) {
            list = list.stream().sorted(Comparator.comparing(AdminGetPayDetailByChannelVO::getPayAmountSpare)).collect(Collectors.toList());
        } else if (orderBy == JeepayConstant.SORT_PAY_DETAIL_PAY_REWARD_DESC) {
            list = list.stream().sorted(Comparator.comparing(AdminGetPayDetailByChannelVO::getRewardAmountSpare).reversed()).collect(Collectors.toList());
        } else if (orderBy == JeepayConstant.SORT_PAY_DETAIL_PAY_REWARD_ASC) {
            list = list.stream().sorted(Comparator.comparing(AdminGetPayDetailByChannelVO::getRewardAmountSpare)).collect(Collectors.toList());
        } else if (orderBy == JeepayConstant.SORT_PAY_DETAIL_PAY_READ_DESC) {
            list = list.stream().sorted(Comparator.comparing(AdminGetPayDetailByChannelVO::getReadAmountSpare).reversed()).collect(Collectors.toList());
        } else if (orderBy == JeepayConstant.SORT_PAY_DETAIL_PAY_READ_ASC) {
            list = list.stream().sorted(Comparator.comparing(AdminGetPayDetailByChannelVO::getReadAmountSpare)).collect(Collectors.toList());
        }
        return list;
    }

    /**
     * 内容统计排序
     * 1/2 发布时间，3/4 总收入，5/6 打赏，7/8 付费阅读，9/10 最后支付时间；单数倒序，双数正序，默认最后支付时间倒序
     * @param list
     * @param orderBy
     * @return java.util.List<com.garmetor.domain.vo.PayContentDetailVO>
     */
    private List<PayContentDetailVO> sort(List<PayContentDetailVO> list, Integer orderBy) {
        // A null orderBy becomes SORT_PAY_DETAIL_PAY_TIME_DESC, which also keeps the switch from
        // unboxing null.
        orderBy = orderBy == null ? JeepayConstant.SORT_PAY_DETAIL_PAY_TIME_DESC : orderBy;
        switch (orderBy) {
            case JeepayConstant.SORT_PAY_DETAIL_RELEASE_TIME_DESC:
                // Each case builds a new list; a null sort key in any row makes the comparator
                // throw.
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getReleaseTime).reversed()).collect(Collectors.toList());
                break;
            case JeepayConstant.SORT_PAY_DETAIL_RELEASE_TIME_ASC:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getReleaseTime)).collect(Collectors.toList());
                break;
            case JeepayConstant.SORT_PAY_DETAIL_PAY_TOTAL_DESC:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getTotal).reversed()).collect(Collectors.toList());
                break;
            case JeepayConstant.SORT_PAY_DETAIL_PAY_TOTAL_ASC:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getTotal)).collect(Collectors.toList());
                break;
            case JeepayConstant.SORT_PAY_DETAIL_PAY_REWARD_DESC:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getReward).reversed()).collect(Collectors.toList());
                break;
            case JeepayConstant.SORT_PAY_DETAIL_PAY_REWARD_ASC:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getReward)).collect(Collectors.toList());
                break;
            case JeepayConstant.SORT_PAY_DETAIL_PAY_READ_DESC:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getRead).reversed()).collect(Collectors.toList());
                break;
            case JeepayConstant.SORT_PAY_DETAIL_PAY_READ_ASC:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getRead)).collect(Collectors.toList());
                break;
            case JeepayConstant.SORT_PAY_DETAIL_PAY_TIME_ASC:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getLastPayTime)).collect(Collectors.toList());
                break;
            // The default covers SORT_PAY_DETAIL_PAY_TIME_DESC and any code without its own case.
            default:
                list = list.stream().sorted(Comparator.comparing(PayContentDetailVO::getLastPayTime).reversed()).collect(Collectors.toList());
        }
        return list;
    }

}
