/*
 * Lombok bean for one dictionary item; children nests the same type into a tree.
 */
package com.melnelor.api.dic.dto;

import java.util.List;

import lombok.Data;

/**
 * 数据字典项，根节点的 parentId 为 /
 */
@Data
public class DicItemDTO {
    private String id;
    private String parentId;
    private String name;
    private List<DicItemDTO> children;
}
