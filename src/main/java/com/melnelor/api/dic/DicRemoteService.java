/*
 * Declares the dictionary calls as Spring MVC mappings: GET calls carry every argument as a query
 * parameter, and POST calls carry query parameters, a JSON body, or both. Each method returns the
 * remote JSON mapped onto DicDTO or DicItemDTO, or onto lists or a map of them.
 */
package com.melnelor.api.dic;

import com.melnelor.api.dic.dto.DicDTO;
import com.melnelor.api.dic.dto.DicItemDTO;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 数据字典远程服务接口，路径前缀由 @FeignClient 给出
 */
public interface DicRemoteService {

    @GetMapping("getDicById")
    DicDTO getDicById(@RequestParam("dicId") String dicId);

    @GetMapping("getDicByName")
    DicDTO getDicByName(@RequestParam("dicName") String dicName);

    /**
     * The array travels as one comma-joined query value, which the test expects to arrive as
     * sex%2Cregion.
     */
    @GetMapping("listDicByNames")
    List<DicDTO> listDicByNames(@RequestParam("dicNames") String[] dicNames);

    @GetMapping("listDicItemByDicId")
    List<DicItemDTO> listDicItemByDicId(@RequestParam("dicId") String dicId, @RequestParam("parentId") String parentId);

    @GetMapping("listDicItemByDicName")
    List<DicItemDTO> listDicItemByDicName(@RequestParam("dicName") String dicName, @RequestParam("parentId") String parentId);

    @GetMapping("treeDicItemByDicId")
    List<DicItemDTO> treeDicItemByDicId(@RequestParam("dicId") String dicId, @RequestParam("parentId") String parentId);

    @GetMapping("treeDicItemByDicName")
    List<DicItemDTO> treeDicItemByDicName(@RequestParam("dicName") String dicName, @RequestParam("parentId") String parentId);

    /**
     * Sends the names as a JSON array body; in the test's answer the map is keyed by dictionary
     * name.
     */
    @PostMapping("treeDicItemsByDicNames")
    Map<String, List<DicItemDTO>> treeDicItemsByDicNames(@RequestBody String[] dicNames);

    /**
     * fillDepth may be null, since it is not required.
     */
    @GetMapping("dicNamepathMulti")
    List<DicDTO> dicNamepathMulti(@RequestParam("xpath") String xpath, @RequestParam(value = "fillDepth", required = false) Integer fillDepth);

    /**
     * This is a POST, yet the ids go in the query string, not the body.
     */
    @PostMapping("getDicItemByIds")
    List<DicItemDTO> getDicItemByIds(@RequestParam("dicIds") String[] dicIds);

    @PostMapping("listDicItemByName")
    List<DicItemDTO> listDicItemByName(@RequestParam("dicName") String dicName, @RequestParam("dicItemNames") String[] dicItemNames);

    /**
     * Mixes query parameters with a JSON body map.
     */
    @PostMapping("listDicItemByDicNameNew")
    List<DicItemDTO> listDicItemByDicNameNew(@RequestParam("dicName") String dicName, @RequestParam("parentId") String parentId, @RequestBody Map<String, Object> param);
}
