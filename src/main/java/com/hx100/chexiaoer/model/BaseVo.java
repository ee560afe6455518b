/*
 * Empty base class that makes every subclass Serializable without adding any fields.
 */
package com.hx100.chexiaoer.model;

import java.io.Serializable;

public class BaseVo implements Serializable{
}
