/*
 * Lombok-generated bean for one dictionary and, when filled, its items.
 */
package com.melnelor.api.dic.dto;

import java.util.List;

import lombok.Data;

/**
 * 数据字典
 */
@Data
public class DicDTO {
    private String id;
    private String name;
    private List<DicItemDTO> items;
}
