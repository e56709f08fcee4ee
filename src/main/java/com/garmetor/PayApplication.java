/*
 * Starts the payment module as a Spring Boot application, passing the command-line arguments to
 * SpringApplication.run.
 */
package com.garmetor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 支付模块启动类
 */
@SpringBootApplication
public class PayApplication {

    public static void main(String[] args) {
        SpringApplication.run(PayApplication.class, args);
    }
}
