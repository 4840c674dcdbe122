package com.ralvotia.shoppingguide.page.index.category.bean;

import com.ralvotia.shoppingguide.network.ApiResult;

import java.util.List;

/**
 * The answer of r=list/cates: the level-1 categories.
 */
public class ResponseCategoryProNew extends ApiResult<List<CategoryLevel1>> {
}
