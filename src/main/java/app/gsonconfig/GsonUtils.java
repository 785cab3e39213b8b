/*
 * Holds no members; its private constructor blocks instantiation from outside.
 */
package app.gsonconfig;

public final class GsonUtils {


    //提供私有的构造方法
    private GsonUtils(){   }

}
