/*
 * Serves the paged text of a content item only to readers allowed to see it. The handler parses
 * the page number and loads the content. It then checks the pay-read settings and the caller's
 * paid orders through PayOrderService, and returns one text page per text attribute. Each refusal
 * or missing input gives an empty ResponseInfo rather than an error.
 */
package com.garmetor.front.controller;

import com.garmetor.common.response.ResponseInfo;
import com.garmetor.content.domain.Content;
import com.garmetor.content.domain.ContentTxt;
import com.garmetor.content.service.ContentService;
import com.garmetor.domain.PayOrder;
import com.garmetor.service.PayOrderService;
import com.garmetor.util.SystemContextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ContentTxtController {
    private static final Logger logger = LoggerFactory.getLogger(ContentTxtController.class);

    @Autowired
    private PayOrderService payOrderService;
    @Autowired
    private ContentService contentService;

    @GetMapping(value = {"/content/txts"})
    public ResponseInfo getContentTxt(String pageNo, Integer contentId, HttpServletRequest request) {
        // pageNo arrives as a string, so a malformed value keeps page 1 and logs an error instead
        // of failing the request.
        int page = 1;
        if (StringUtils.isNotBlank(pageNo)) {
            try {
                page = Integer.parseInt(pageNo);
            } catch (NumberFormatException e) {
                logger.error("pageNo 格式不对");
            }
        }

        if (contentId == null) {
            return new ResponseInfo();
        }

        Content content = contentService.findById(contentId);
        if (content == null) {
            return new ResponseInfo();
        }

        // LinkedHashMap keeps the attribute keys in the order of content.getContentTxts().
        Map<String, String> map = new LinkedHashMap<>();

        //判断是否授权阅读和试读，否则返回空结果,有权限才能读取数据
        if (content.getRealPayRead() && content.getTrialReading() != null) {
            //判断是否支付过
            Integer userId = SystemContextUtils.getUserId(request);
            if (userId == null) {
                return new ResponseInfo();
            }

            // An order counts as paid only if it is of the paid type for this content and user,
            // has status 2 and is not deleted; the content's author passes the next check without
            // such an order.
            boolean flag = payOrderService.findByContentIdAndUserIdAndTypeAndStatusAndHasDeleted(contentId, userId, PayOrder.TYPE_PAID, 2, false);

            if (!content.getUserId().equals(userId) && !flag) {
                return new ResponseInfo();
            }
        } else {
            // Content without pay-read enabled, or with no trial-reading setting, returns nothing
            // at all.
            return new ResponseInfo();
        }


        List<ContentTxt> list = content.getContentTxts();
        // An item with no text attributes still returns a "txt" key with an empty value.
        if (list.isEmpty()) {
            map.put("txt", "");
        }
        for (ContentTxt contentTxt : list) {
            // Each attribute key maps to that attribute's text for the requested page number.
            map.put(contentTxt.getAttrKey(), contentTxt.getTxtByNo(page));

        }

        return new ResponseInfo(map);

    }


}
