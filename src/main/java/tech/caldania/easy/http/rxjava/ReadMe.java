/*
 * Holds only an empty private method and does nothing at run time.
 */
package tech.caldania.easy.http.rxjava;

/**
 *
 *@文字描述 适用Rxjava的网络请求
 *
 */
public class ReadMe {
    private void test(){

    }
}
