/*
 * Exposes the dictionary lookups as HTTP endpoints under /dic. Each handler passes its bound
 * request values unchanged to the injected DicRemoteService and returns that result as the
 * response body. The controller keeps no state beyond that service reference, so behaviour for
 * unknown ids or names is whatever the service does.
 */
package com.melnelor.micro.client;

import com.melnelor.api.dic.DicRemoteService;
import com.melnelor.api.dic.dto.DicDTO;
import com.melnelor.api.dic.dto.DicItemDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Registration is declared conditional on the context having no bean of type DicRemoteService when
 * this condition is evaluated; the Tag groups these endpoints in the OpenAPI docs.
 */
@Tag(name = "组件-数据字典(远程服务)")
@RestController
@RequestMapping("dic")
@ConditionalOnMissingBean(type = "com.melnelor.api.dic.DicRemoteService")
public class DicProxyController {

    /**
     * Field-injected collaborator that every endpoint delegates to; whichever DicRemoteService
     * implementation the context supplies handles each call.
     */
    @Autowired
    DicRemoteService dicRemoteService;

    /**
     * 根据ID获取字典内容
     *
     * @param dicId 字典ID
     * @return 字典内容
     */
    @Operation(summary = "根据字典Id获取字典内容")
    @GetMapping("getDicById")
    public DicDTO getDicById(@Parameter(name = "dicId", description = "字典Id", required = true) @RequestParam(value = "dicId", required = true) String dicId
    ) {
        // dicId is a required query parameter, so Spring rejects a request without it before this
        // line runs; the service result is returned as is.
        return dicRemoteService.getDicById(dicId);
    }


    /**
     * 根据名称获取字典内容
     *
     * @param dicName 字典名称
     * @return 字典内容
     */
    @Operation(summary = "根据字典名称获取字典内容")
    @GetMapping("getDicByName")
    public DicDTO getDicByName(@Parameter(name = "dicName", description = "字典名称", required = true) @RequestParam(value = "dicName", required = true) String dicName
    ) {
        // Same lookup as by id but keyed by dictionary name; the result passes through unmodified.
        return dicRemoteService.getDicByName(dicName);
    }


    /**
     * 根据字典名称获取字典列表
     *
     * @param dicNames 字典名称数组
     * @return 字典列表
     */
    @Operation(summary = "根据字典名称数组获取字典列表")
    @GetMapping("listDicByNames")
    public List<DicDTO> listDicByNames(@Parameter(name = "dicNames", description = "字典名称数组", required = true) @RequestParam(value = "dicNames", required = true) String[] dicNames
    ) {
        // dicNames binds from repeated dicNames parameters or from one comma-separated value, so
        // dicNames=a,b becomes the array [a, b].
        return dicRemoteService.listDicByNames(dicNames);
    }


    /**
     * 根据字典ID获取字典项
     *
     * @param dicId    字典ID
     * @param parentId 父节点ID
     * @return 字典项
     */
    @Operation(summary = "根据字典Id获取字典项")
    @GetMapping("listDicItemByDicId")
    public List<DicItemDTO> listDicItemByDicId(@Parameter(name = "dicId", description = "字典Id", required = true) @RequestParam(value = "dicId", required = true) String dicId,
                                               @Parameter(name = "parentId", description = "字典项的父节点Id，根节点为/") @RequestParam(name = "parentId", defaultValue = "/") String parentId
    ) {
        // parentId defaults to "/", the root, so omitting it asks the service for the top-level
        // items of the dictionary.
        return dicRemoteService.listDicItemByDicId(dicId, parentId);
    }


    /**
     * 根据字典名称获取字典项
     *
     * @param dicName  字典名称
     * @param parentId 父节点ID
     * @return 字典项
     */
    @Operation(summary = "根据字典名称获取字典项")
    @GetMapping("listDicItemByDicName")
    public List<DicItemDTO> listDicItemByDicName(@Parameter(name = "dicName", description = "字典名称", required = true) @RequestParam(value = "dicName", required = true) String dicName,
                                                 @Parameter(name = "parentId", description = "字典项的父节点Id，根节点为/") @RequestParam(name = "parentId", defaultValue = "/") String parentId
    ) {
        // Name-based counterpart of the id listing, and parentId again falls back to the root "/".
        return dicRemoteService.listDicItemByDicName(dicName, parentId);
    }


    /**
     * 根据字典ID获取树形字典项
     *
     * @param dicId    字典ID
     * @param parentId 父节点ID
     * @return 字典项
     */
    @Operation(summary = "根据字典Id获取字典项")
    @GetMapping("treeDicItemByDicId")
    public List<DicItemDTO> treeDicItemByDicId(@Parameter(name = "dicId", description = "字典Id", required = true) @RequestParam(value = "dicId", required = true) String dicId,
                                               @Parameter(name = "parentId", description = "字典项的父节点Id，根节点为/") @RequestParam(name = "parentId", defaultValue = "/") String parentId
    ) {
        // Tree variant of the id-based listing; any nesting in the returned items comes from the
        // service, since this method only forwards dicId and parentId.
        return dicRemoteService.treeDicItemByDicId(dicId, parentId);
    }


    /**
     * 根据字典名称获取树形字典项
     *
     * @param dicName  字典名称
     * @param parentId 父节点ID
     * @return 字典项
     */
    @Operation(summary = "根据字典名称获取字典项")
    @GetMapping("treeDicItemByDicName")
    public List<DicItemDTO> treeDicItemByDicName(@Parameter(name = "dicName", description = "字典名称", required = true) @RequestParam(value = "dicName", required = true) String dicName,
                                                 @Parameter(name = "parentId", description = "字典项的父节点Id，根节点为/") @RequestParam(name = "parentId", defaultValue = "/") String parentId
    ) {
        // Name-based tree lookup that starts from the root "/" unless parentId is given.
        return dicRemoteService.treeDicItemByDicName(dicName, parentId);
    }


    /**
     * 根据多个字典名称获取字典项
     *
     * @param dicNames 字典名称数组
     * @return 字典项
     */
    @Operation(summary = "根据多个字典名称批量获取字典项")
    @PostMapping("treeDicItemsByDicNames")
    public Map<String, List<DicItemDTO>> treeDicItemsByDicNames(@Parameter(description = "字典名称数组", required = true) @RequestBody String[] dicNames
    ) {
        // Names arrive as a JSON array in the POST body, for example ["a","b"], and the service's
        // map of item lists is returned unchanged.
        return dicRemoteService.treeDicItemsByDicNames(dicNames);
    }

    /**
     * 根据xpath路径获取多个字典数据
     *
     * @param xpath     数据字典xpath路径
     * @param fillDepth 填充深度，可为空
     * @return 字典列表
     */
    @Operation(summary = "获取多个数据字典")
    @GetMapping("dicNamepathMulti")
    public List<DicDTO> dicNamepathMulti(
            @RequestParam("xpath") String xpath,
            @RequestParam(value = "fillDepth", required = false) Integer fillDepth) {
        // fillDepth is optional and is passed on as null when omitted; the xpath string is
        // forwarded without any parsing here.
        return dicRemoteService.dicNamepathMulti(xpath, fillDepth);
    }

    /**
     * 根据多个字典ID获取字典项
     *
     * @param dicIds 字典ID
     * @return 字典项
     */
    @Operation(summary = "根据多个字典ID批量获取字典项")
    @PostMapping("getDicItemByIds")
    List<DicItemDTO> getDicItemByIds(String[] dicIds) {
        // dicIds is forwarded to the service unchanged, and the service's item list becomes the
        // response.
        return dicRemoteService.getDicItemByIds(dicIds);
    }


    /**
     * 根据字典名称和字典项名称获取字典项
     *
     * @param dicName      字典名称
     * @param dicItemNames 字典项名称
     * @return 字典项
     */
    @Operation(summary = "根据字典名称获取字典项")
    @PostMapping("listDicItemByName")
    List<DicItemDTO> listDicItemByName(
            @Parameter(name = "dicName", description = "字典名称", required = true) @RequestParam(value = "dicName", required = true) String dicName,
            @Parameter(name = "dicItemNames", description = "字典项名称", required = true) @RequestParam(value = "dicItemNames", required = true) String[] dicItemNames
    ) {
        // Both values are required query parameters, and dicItemNames may be repeated or
        // comma-separated to form the array passed to the service.
        return dicRemoteService.listDicItemByName(dicName, dicItemNames);
    }


    /**
     * 根据字典名称和查询参数获取字典项
     *
     * @param dicName  字典名称
     * @param parentId 父节点ID
     * @param param    查询参数
     * @return 字典项
     */
    @Operation(summary = "根据字典名称获取字典项")
    @PostMapping("listDicItemByDicNameNew")
    public List<DicItemDTO> listDicItemByDicNameNew(
            @Parameter(name = "dicName", description = "字典名称", required = true) @RequestParam(value = "dicName", required = true) String dicName,
            @Parameter(name = "parentId", description = "字典项的父节点Id，根节点为/") @RequestParam(name = "parentId", defaultValue = "/") String parentId,
            @Parameter(name = "param", description = "参数查询传参key=名称，value=值") @RequestBody Map<String, Object> param
    ) {
        // Combines query parameters with a JSON body: param maps names to values, such as {"k":
        // "v"}, and is forwarded together with dicName and parentId, which defaults to "/".
        return dicRemoteService.listDicItemByDicNameNew(dicName, parentId, param);
    }
}
