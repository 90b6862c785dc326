/*
 * Shared instance giving the fixed operation-plugin module name.
 */
package kd.fi.gl.util;

/**
 * 总账应用信息
 */
public class GLApp {

    public static final GLApp instance = new GLApp();

    /**
     * 操作插件模块名
     */
    public String oppluginModule() {
        return "fi-gl-opplugin";
    }
}
