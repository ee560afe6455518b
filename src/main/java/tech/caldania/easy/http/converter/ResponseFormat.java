/*
 * Marks a service method with the response format that JsonOrXmlConverterFactory reads. RUNTIME
 * retention lets it be seen through reflection.
 */
package tech.caldania.easy.http.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *@文字描述 用于标识服务器返回数据的格式类型
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ResponseFormat {
    String JSON = "json";
    String XML = "xml";
    String JAXB = "jaxb";

    String value() default "";
}
