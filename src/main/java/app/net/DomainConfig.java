package app.net;

/**
 * 升级服务器域名：defaultUpdateDomain为配置文件中选出的地址，updateDomain为当前使用的地址（可被自定义域名替换）
 */
public class DomainConfig {
    public static String defaultUpdateDomain = "";
    public static String updateDomain = "";
}
