package com.hx100.chexiaoer.model;

/**
 * An entry of the main tab's permission policy list; no field of it is read yet.
 */
public class PermissionPolicyVo extends BaseVo {
}
