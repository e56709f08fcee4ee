/*
 * Reports who paid for or rewarded a content item, and exposes the reward settings. list reads the
 * PayConfig limits and walks the successful, undeleted orders of the requested type. It counts
 * payers and collects up to a configured number of avatar URLs through addHeadImage. config turns
 * PayConfig into a RewardConfigVO and flags whether the caller is logged in.
 */
package com.garmetor.front.controller;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.common.base.controller.BaseController;
import com.garmetor.common.response.ResponseInfo;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.domain.PayConfig;
import com.garmetor.domain.PayIncomDetail;
import com.garmetor.domain.PayOrder;
import com.garmetor.domain.vo.HeadImageVO;
import com.garmetor.domain.vo.RewardConfigVO;
import com.garmetor.service.PayConfigService;
import com.garmetor.service.PayOrderService;
import com.garmetor.util.SystemContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/payIncomDetail")
@RestController
public class PayIncomDetailController extends BaseController<PayIncomDetail, Integer> {

    @Autowired
    private PayOrderService payOrderService;
    @Autowired
    private PayConfigService payConfigService;

    /**
     * 返回打赏或者购买人头像以及人数
     *
     * @param contentId 内容ID
     * @return
     */
    @GetMapping("/headImage/list")
    public ResponseInfo list(@NotNull Integer contentId, @NotNull Integer type) {

        // For the paid type every order counts toward sum. For the reward type, logged-in users
        // count once per userId and each anonymous order counts separately. Avatars are collected
        // only when showSum equals JeepayConstant.TRUE and photoMax is set. Example with photoMax
        // 3 and reward orders from users 7, 7, anonymous, 8, 9: sum is 4, and the images are 7, a
        // blank for the anonymous order, then 8. Any other type leaves sum 0 and returns no
        // images.
        PayConfig payConfig = payConfigService.get();
        HeadImageVO headImageVO = new HeadImageVO();
        List<String> headImages = new ArrayList<>();

        int sum = 0;
        Integer photoMax = 0;
        //支付
        if (PayOrder.TYPE_PAID == type) {
            //支付定义最多显示人数
            Integer payPeople = payConfig.getPayPeople();
            //最多显示人数小处理
            int showSum = payPeople != null ? payPeople : 0;
            headImageVO.setShowSum(showSum);
            // Status 2 and not-deleted select the orders that count toward the totals.
            List<PayOrder> list = payOrderService.list(contentId, type, 2, false, null);

            //最多显示头像
            photoMax = payConfig.getPayPhotoMax();
            for (PayOrder payOrder : list) {
                sum++;
                // The size check caps avatars at photoMax while the loop keeps counting every
                // order into sum.
                if ((showSum == JeepayConstant.TRUE) && photoMax != null && headImages.size() < photoMax) {
                    addHeadImage(headImages, payOrder);
                }
            }

            //打赏
        } else if (PayOrder.TYPE_REWARD == type) {

            //打赏定义最多显示人数
            Integer moneyPeople = payConfig.getMoneyPeople();
            //最多显示人数小处理
            int showSum = moneyPeople != null ? moneyPeople : 0;
            headImageVO.setShowSum(showSum);

            //查找支付成功且以登录用户打赏（去重）
            Set<Integer> userIdSet = new HashSet<>();

            List<PayOrder> list = payOrderService.list(contentId, type, 2, false, null);

            //最多显示头像
            photoMax = payConfig.getMoneyPhotoMax();
            for (PayOrder payOrder : list) {

                Integer userId = payOrder.getUserId();
                //未登录
                if (userId == null) {
                    sum++;
                    if ((showSum == JeepayConstant.TRUE) && photoMax != null && headImages.size() < photoMax) {
                        // Anonymous rewarders get an empty string, so each still takes one avatar
                        // slot.
                        headImages.add("");
                    }

                } else {
                    //已登录

                    if (!userIdSet.contains(userId)) {
                        sum++;
                        // The userId is recorded before the avatar check, so a repeat order from
                        // the same user neither counts again nor adds a second avatar.
                        userIdSet.add(userId);
                        if ((showSum == JeepayConstant.TRUE) && photoMax != null && headImages.size() < photoMax) {
                            addHeadImage(headImages, payOrder);
                        }

                    }

                }
            }
        }

        headImageVO.setSum(sum);
        // A null or non-positive photoMax returns an empty list, which also covers types that
        // matched neither branch.
        headImageVO.setHeadImages((photoMax != null && photoMax > 0) ? headImages : Collections.emptyList());
        return new ResponseInfo(headImageVO);
    }

    /**
     * Appends exactly one entry on each call, blank unless a non-admin user has a resource URL;
     * expects payOrder.getUser() to be non-null. A URL without "://" is treated as relative and
     * prefixed with the user's site URL, so "u/1.png" becomes that site's base plus "u/1.png".
     */
    private void addHeadImage(List<String> headImages, PayOrder payOrder) {
        String headImage = "";
        CoreUser user = payOrder.getUser();
        if (!user.getAdmin() && user.getUserExt() != null && user.getUserExt().getResourcesSpaceData() != null) {
            String photo = Optional.ofNullable(user.getUserExt().getResourcesSpaceData().getUrl()).orElse("");
            if (StringUtils.isNotBlank(photo)) {
                if (!photo.contains("://")) {
                    headImage = user.getSourceSite().getUrlBuffer(true).toString() + photo;
                } else {
                    headImage = photo;
                }
            }
        }
        headImages.add(headImage);
    }

    /**
     * 打赏金额配置
     *
     * @return
     */
    @GetMapping("/config/view")
    public ResponseInfo config() {
        PayConfig payConfig = payConfigService.get();
        RewardConfigVO rewardConfigVO = RewardConfigVO.of(payConfig);
        CoreUser coreUser = SystemContextUtils.getCoreUser();
        // Login state is read from the system context rather than from a request, and reported as
        // JeepayConstant.TRUE or FALSE.
        rewardConfigVO.setLoginFlag((coreUser != null) ? JeepayConstant.TRUE : JeepayConstant.FALSE);
        return new ResponseInfo(rewardConfigVO);
    }




}
