/*
 * Feign client that reaches the dictionary service's /dic endpoints through the DicRemoteService
 * contract.
 */
package com.melnelor.micro.client;

import com.melnelor.api.dic.DicRemoteService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.cloud.openfeign.FeignClient;

/**
 * Service name and context path come from properties with defaults, and the condition applies only
 * where the DicController class is absent from the classpath.
 */
@FeignClient(name = "${dist.micro.dic.name:dist-ms-model}", path = "${dist.micro.dic.context-path:/dist-ms-model}/dic", contextId = "DicFeignClient")
@ConditionalOnMissingClass(value = {"com.melnelor.dic.controllers.DicController"})
public interface DicFeignClient extends DicRemoteService {
}
