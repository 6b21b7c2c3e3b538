/*
 * Masks sensitive data in an object graph in place and can serialize the result to JSON. getData
 * passes the object's fields, inherited ones included, to replace. replace recurses into arrays,
 * collections, map values and non-JDK objects, and tracks objects it has visited by hashCode. For
 * each field it first applies any annotation that is itself marked with SensitiveInfo. Then, for
 * String fields annotated with SensitiveInfo, it picks a strategy from the annotation's type: a
 * rule from conf/sensitive.properties if one is set for that type, otherwise a SensitiveInfoBasic
 * default. Configured rules are expressions such as showLeft(3,*), which custom parses and runs
 * against SensitiveFun through reflection.
 */
package com.wellebex.jresplus.security.sensitive;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SensitiveInfoUtils {
    /**
     * Shared logger; only the failure path of getData writes to it.
     */
    static Logger logger = LoggerFactory.getLogger(SensitiveInfoUtils.class);

    /**
     * 读取脱敏配置文件，如果没有配置,使用默认脱脱敏策略 脱敏配置文件是sensitive.properties
     *
     */
    public static Map conf() {
        BufferedInputStream bf;
        Properties p = new Properties();
        Map map = new HashMap();
        // The properties file is located by turning the classpath-root URL into a path: the
        // "file:/" prefix is removed and conf/sensitive.properties is appended.
        String path = SensitiveInfoUtils.class.getResource("/").toString();
        String confFile = path + "conf/sensitive.properties";
        File file = new File(confFile.replaceAll("file:/", ""));
        // Without the file an empty map is returned, so every type in replace falls back to its
        // SensitiveInfoBasic default.
        if (file.exists()) {
            try {
                bf = new BufferedInputStream(new FileInputStream(confFile.replaceAll("file:/", "")));

                p.load(bf);
                // Each key is read by replace as a type name such as NAME or BANK_CARD, with a
                // value in the expression form that custom accepts.
                for (String key : p.stringPropertyNames()) {
                    map.put(key, p.getProperty(key));
                }
                bf.close();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        return map;
    }

    /**
     * 自定义脱敏方法
     *
     * @param enableValue 脱敏策略
     * @param topara      脱敏数据
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public static String custom(String enableValue, String topara)
        throws InstantiationException, IllegalAccessException, NoSuchMethodException, SecurityException,
               IllegalArgumentException, InvocationTargetException {

        String methodName = null;
        String strarg[] = null;
        Method method = null;
        // The expression must look like name(a,b) or name(a,b,c): the method name comes before the
        // first "(", and comma-separated arguments run up to the first ")"; with no parentheses
        // the substring calls throw StringIndexOutOfBoundsException.
        int index = StringUtils.indexOf(enableValue, "(");
        int last = StringUtils.indexOf(enableValue, ")");
        String result = null;
        try {
            methodName = enableValue.substring(0, index);
            String arg = enableValue.substring(index + 1, last);
            strarg = arg.split(",");
            // The SensitiveFun methods are static, so the new instance serves only as the invoke
            // receiver; getDeclaredMethod finds them by name and exact parameter types.
            Class<?> com = Class.forName("com.wellebex.jresplus.security.sensitive.SensitiveFun");
            Object object = com.newInstance();
            // Two arguments select the (int, String, String) shape, so "showLeft(3,*)" runs
            // showLeft(3, topara, "*"). Arguments are not trimmed, so a space before a number
            // makes Integer.valueOf throw NumberFormatException, and a space before the mask
            // becomes part of it.
            if (strarg.length == 2) {
                method = object.getClass().getDeclaredMethod(methodName, int.class, String.class, String.class);
                result = (String)method.invoke(object, Integer.valueOf(strarg[0]), topara, strarg[1]);

            }
            // Three arguments select the (int, int, String, String) shape:
            // "showLeftAndRight(3,4,*)" on "13812345678" gives "138****5678". Any other argument
            // count leaves result null, and the mask cannot contain a comma because the comma is
            // the separator.
            if (strarg.length == 3) {
                method = object.getClass().getDeclaredMethod(methodName, int.class, int.class, String.class,
                    String.class);

                result = (String)method.invoke(object, Integer.valueOf(strarg[0]), Integer.valueOf(strarg[1]), topara,
                    strarg[2]);

            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // This is null when no method shape matched or the class lookup failed, and callers write
        // it straight into the field.
        return result;

    }

    /**
     * 使用自定义的脱敏方法
     *
     * @param field
     * @param fromData
     * @param to
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public static void customeMethod(Field field, Object fromData, Object to) throws InstantiationException,
                                                                              IllegalAccessException,
                                                                              NoSuchMethodException, SecurityException,
                                                                              IllegalArgumentException,
                                                                              InvocationTargetException {

        Annotation[] annotations = field.getAnnotations();

        for (Annotation annotation : annotations) {

            Class<? extends Annotation> annotationType = annotation.annotationType();
            // Looks for meta-annotations: a field annotation whose own type carries SensitiveInfo
            // supplies the rule through its method() value, so a custom annotation can bundle a
            // fixed masking expression.
            SensitiveInfo anno = annotationType.getAnnotation(SensitiveInfo.class);
            if (anno != null) {
                // 获取注解方法的key值
                String s = (String)fromData;
                // The value is cast to String, so this path expects String fields; with several
                // such annotations, each one masks the original value and the last write wins.
                field.set(to, custom(anno.method().toString(), s));

            }

        }
    }

    /**
     * 查找对象所有属性，包含父类的属性
     *
     * @param clazz
     *        : 目标类
     *
     */
    private static Field[] findAllField(Class<?> clazz) {
        // Collects the declared fields of the class and then of each superclass, stopping before
        // Object, so subclass fields come first and private and static fields are included.
        Field[] field = clazz.getDeclaredFields();
        // The loop ends at the first superclass that is Object, or at once for Object itself and
        // for interfaces, whose getSuperclass is null.
        while (clazz.getSuperclass() != null && !Object.class.equals(clazz.getSuperclass())) {
            field = ArrayUtils.addAll(field, clazz.getSuperclass().getDeclaredFields());
            clazz = clazz.getSuperclass();
        }

        return field;
    }

    /**
     * 查找当前对象包含的所有方法
     *
     * @param clazz
     * @return Method[]
     */
    public static Method[] findAllMethod(Class<?> clazz) {
        // getMethods returns only public methods, inherited ones included.
        return clazz.getMethods();
    }

    /**
     * 获取脱敏后的数据，如果resType=1，返回json， 否则返回对象本身
     *
     * @param r       对象
     * @param resType 如果resType=1，返回json， 否则返回对象本身
     */
    public static Object getData(Object r, int resType) {
        String json = null;

        if (r != null) {
            try {
                Class clazz = r.getClass();

                if (clazz.isInterface()) {
                    return null;
                }
                // objs holds the hashCodes of objects already descended into and is shared across
                // the whole recursive walk for this call.
                Set<Integer> objs = new HashSet<Integer>();
                // Masking rewrites the fields of r itself, so the caller's object is changed even
                // when JSON is requested.
                replace(findAllField(clazz), r, objs);
                // WriteMapNullValue keeps null fields in the output, and WriteNullListAsEmpty
                // writes null lists as [].
                json = JSON.toJSONString(r, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteNullListAsEmpty);

                objs.clear();

            } catch (Throwable e) {
                // 脱敏失败时不返回未完成脱敏的数据
                logger.error("sensitive info masking failed", e);
                return null;
            }
        }
        // For a null r, both branches return null.
        if (resType == 1) {
            return json;
        }
        return r;

    }

    /**
     * 反射替换字段中的敏感信息
     *
     * @param fields    : 目标属性
     * @param resultObj : 目标对象
     * @param objs      : 已处理对象的hashCode
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws SecurityException
     * @throws NoSuchFieldException
     * @throws InstantiationException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    @SuppressWarnings({"unchecked", "setAccessible"})
    private static void replace(Field[] fields, Object resultObj, Set<Integer> objs) throws IllegalArgumentException,
                                                                                    IllegalAccessException,
                                                                                    InstantiationException,
                                                                                    NoSuchMethodException,
                                                                                    SecurityException,
                                                                                    InvocationTargetException,
                                                                                    NoSuchFieldException {
        // The configuration is read from disk on every call, including each recursive call for a
        // nested object, so a change to the file is seen by the next walk.
        Map map = conf();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                // setAccessible lets private fields, including those inherited through
                // findAllField, be read and written.
                field.setAccessible(true);
                if (resultObj != null) {
                    // value is read once and used both for the nested walk and, as value2, for the
                    // type switch below.
                    Object value = field.get(resultObj);
                    if (value != null) {
                        Class<?> clazz = value.getClass();
                        // 1.如果这个字段是数组
                        if (clazz.isArray()) {
                            // 获取到数组的长度
                            int len = Array.getLength(value);

                            // Each array element is walked with the fields of its own runtime
                            // class; elements are not recorded in objs, only the nested plain
                            // objects reached from them are.
                            for (int i = 0; i < len; i++) {
                                // 获取到数组中的第i个元素
                                Object object = Array.get(value, i);
                                // 递归遍历该元素
                                replace(findAllField(object.getClass()), object, objs);
                            }
                        } else if (value instanceof Collection) {
                            // Collection elements and map values are walked the same way; map keys
                            // are never visited.
                            for (Object obj : (Collection) value) {
                                replace(findAllField(obj.getClass()), obj, objs);
                            }

                        } else if (value instanceof Map) {
                            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                                Object obj = entry.getValue();
                                replace(findAllField(obj.getClass()), obj, objs);
                            }
                        }

                        // 递归遍历所有的属性
                        else if (!clazz.isPrimitive()
                                 && !StringUtils.startsWith(clazz.getPackage().getName(), "javax.")
                                 && !StringUtils.startsWith(clazz.getPackage().getName(), "java.")
                                 && !StringUtils.startsWith(field.getType().getName(), "javax.")
                                 && !StringUtils.startsWith(field.getName(), "java.")) {
                            // Values from java. or javax. packages, such as String or Date, are
                            // not descended into. Other objects are walked once, since objs.add
                            // returns false for a hashCode already seen, which stops cycles such
                            // as a parent and child referring to each other.
                            if (objs.add(value.hashCode())) {
                                replace(findAllField(clazz), value, objs);
                            }

                        }

                    }
                    // 自定义的脱敏方法
                    customeMethod(field, value, resultObj);

                    // customeMethod has already run for this field, but value2 holds the value
                    // read before it, so when a field carries both kinds of annotation this switch
                    // overwrites the meta-annotation result with a masking of the original.
                    SensitiveInfo anno = field.getAnnotation(SensitiveInfo.class);
                    // The type switch applies only to String fields carrying SensitiveInfo
                    // directly, and blank strings are left as they are.
                    if (field.getType().equals(String.class) && anno != null) {
                        String value2 = (String)value;

                        if (StringUtils.isNotBlank(value2)) {
                            // Cases follow the ordinal of the annotation's type enum, so the order
                            // of its constants must match these cases. Case 0 reads the SECRET_KEY
                            // key and case 16 reads TRADE_OBJECT. Each case uses the configured
                            // expression for its key when present, else the SensitiveInfoBasic
                            // method, so reordering the enum would apply another type's rule.
                            switch (anno.type().ordinal()) {
                                case 0:
                                    // With SECRET_KEY=showLeft(2,*) in the file, a value "abcdef"
                                    // becomes "ab****".
                                    if (map.containsKey("SECRET_KEY")) {
                                        field.set(resultObj,
                                            custom(map.get("SECRET_KEY").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.secretKey(value2));
                                    }
                                    break;
                                case 1:
                                    if (map.containsKey("PASSWORD")) {
                                        field.set(resultObj,
                                            custom(map.get("PASSWORD").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.passWord(value2));
                                    }
                                    break;
                                case 2:
                                    if (map.containsKey("NAME")) {
                                        field.set(resultObj,
                                            custom(map.get("NAME").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.Name(value2));
                                    }

                                    break;
                                case 3:
                                    if (map.containsKey("ACCOUNT")) {
                                        field.set(resultObj,
                                            custom(map.get("ACCOUNT").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.account(value2));
                                    }
                                    break;
                                case 4:
                                    if (map.containsKey("BANK_CARD")) {
                                        field.set(resultObj,
                                            custom(map.get("BANK_CARD").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.bankCard(value2));
                                    }
                                    break;
                                case 5:
                                    if (map.containsKey("ID_CARD")) {
                                        field.set(resultObj,
                                            custom(map.get("ID_CARD").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.idCardNum(value2));
                                    }
                                    break;
                                case 6:
                                    if (map.containsKey("MOBILE_PHONE")) {
                                        field.set(resultObj,
                                            custom(map.get("MOBILE_PHONE").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.mobilePhone(value2));
                                    }

                                    break;
                                case 7:
                                    if (map.containsKey("EMAIL")) {
                                        field.set(resultObj,
                                            custom(map.get("EMAIL").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.email(value2));
                                    }
                                    break;
                                case 8:
                                    if (map.containsKey("PASSWORD_QUESTION")) {
                                        field.set(resultObj,
                                            custom(map.get("PASSWORD_QUESTION").toString(),
                                                value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.passwordQuestion(value2));
                                    }
                                    break;
                                case 9:
                                    if (map.containsKey("PASSWORD_ANSWER")) {
                                        field.set(resultObj,
                                            custom(map.get("PASSWORD_ANSWER").toString(),
                                                value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.passWordAnswer(value2));
                                    }
                                    break;
                                case 10:
                                    if (map.containsKey("FAMILY_NAME")) {
                                        field.set(resultObj,
                                            custom(map.get("FAMILY_NAME").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.familyName(value2));
                                    }
                                    break;
                                case 11:
                                    if (map.containsKey("FAMILY_PHONE")) {
                                        field.set(resultObj,
                                            custom(map.get("FAMILY_PHONE").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.familyPhone(value2));
                                    }
                                    break;
                                case 12:
                                    if (map.containsKey("FIXED_PHONE")) {
                                        field.set(resultObj,
                                            custom(map.get("FIXED_PHONE").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.fixedPhone(value2));
                                    }
                                    break;
                                case 13:

                                    if (map.containsKey("ADDRESS")) {
                                        field.set(resultObj,
                                            custom(map.get("ADDRESS").toString(), value2));
                                    } else {
                                        // Unlike the other defaults, the address rule takes an
                                        // extra argument, 4.
                                        field.set(resultObj, SensitiveInfoBasic.address(value2, 4));
                                    }
                                    break;
                                case 14:
                                    if (map.containsKey("TRADE_AMOUNT")) {
                                        field.set(resultObj,
                                            custom(map.get("TRADE_AMOUNT").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.tradeAmount(value2));
                                    }
                                    break;
                                case 15:
                                    if (map.containsKey("ACCOUNT_BALANCE")) {
                                        field.set(resultObj,
                                            custom(map.get("ACCOUNT_BALANCE").toString(),
                                                value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.accountBalance(value2));
                                    }
                                    break;
                                case 16:
                                    if (map.containsKey("TRADE_OBJECT")) {
                                        field.set(resultObj,
                                            custom(map.get("TRADE_OBJECT").toString(), value2));
                                    } else {
                                        field.set(resultObj, SensitiveInfoBasic.tradeObject(value2));
                                    }
                                    break;
                                // Any ordinal past 16 leaves the field unchanged.
                                default:
                                    break;
                            }
                        }
                    }

                }

            }

        }
    }

}
