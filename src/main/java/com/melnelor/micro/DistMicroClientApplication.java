/*
 * Boots the Spring Boot context; @EnableFeignClients has Spring scan for Feign client interfaces
 * and create them as beans.
 */
package com.melnelor.micro;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * 数据字典微服务客户端启动类
 */
@SpringBootApplication
@EnableFeignClients
public class DistMicroClientApplication {

    public static void main(String[] args) {
        SpringApplication.run(DistMicroClientApplication.class, args);
    }
}
