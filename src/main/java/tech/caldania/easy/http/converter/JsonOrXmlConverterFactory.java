/*
 * Retrofit converter factory that hands response-body conversion to a Gson or SimpleXML factory,
 * chosen for each service method. Returning null lets Retrofit try the next factory it has
 * registered.
 */
package tech.caldania.easy.http.converter;

import io.reactivex.annotations.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jaxb.JaxbConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 *
 *@文字描述 根据方法上的@ResponseFormat注解选择XML或JSON转换器
 *没有该注解时返回null
 *
 */
public class JsonOrXmlConverterFactory extends Converter.Factory {

    private final Converter.Factory xmlFactory = SimpleXmlConverterFactory.create();

    private final Converter.Factory jsonFactory = GsonConverterFactory.create();

    private final JaxbConverterFactory jaxbFactory = JaxbConverterFactory.create();

    public static JsonOrXmlConverterFactory create() {
        return new JsonOrXmlConverterFactory();
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        // annotations holds the service method's annotations, so the first @ResponseFormat found
        // decides the format.
        for (Annotation annotation : annotations) {
            if (annotation instanceof ResponseFormat) {
                String value = ((ResponseFormat) annotation).value();

                if (ResponseFormat.JSON.equals(value)) {
                    return jsonFactory.responseBodyConverter(type, annotations, retrofit);

                } else if (ResponseFormat.XML.equals(value)) {
                    return xmlFactory.responseBodyConverter(type, annotations, retrofit);

                }

                // Any other value, such as JAXB or an unset value, also goes to Gson.
                return jsonFactory.responseBodyConverter(type, annotations, retrofit);

            }
        }

        // Without @ResponseFormat, Retrofit moves on to the next converter factory in its list.
        return null;


    }


}
