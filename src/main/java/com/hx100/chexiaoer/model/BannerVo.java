/*
 * Adds nothing to BaseIndexVo, so it reuses that type's fields and its JSON-style toString.
 */
package com.hx100.chexiaoer.model;

public class BannerVo extends BaseIndexVo {
}
