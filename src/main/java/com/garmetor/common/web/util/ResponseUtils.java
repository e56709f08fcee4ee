/*
 * Streams an Apache POI workbook to the client as an .xlsx download.
 */
package com.garmetor.common.web.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * 响应工具
 */
public class ResponseUtils {

    private ResponseUtils() {
    }

    /** 以xlsx附件下载工作簿 */
    public static void exportExcel(HttpServletRequest request, HttpServletResponse response, String fileName,
                                   Workbook workbook) throws IOException {
        // URL-encodes the name and turns + into %20 so spaces survive; for example, "sales report"
        // becomes sales%20report.xlsx. The same value fills both the plain filename and the UTF-8
        // filename* forms.
        String name = URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replace("+", "%20") + ".xlsx";
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"; filename*=UTF-8''" + name);
        // Closing the response stream after writing completes the body; the workbook is then
        // closed to release its resources.
        try (OutputStream out = response.getOutputStream()) {
            workbook.write(out);
        }
        workbook.close();
    }
}
