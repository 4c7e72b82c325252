package com.calverex.smart.dynamic.resource;

import java.util.Map;

/** Downloaded strings by language: name to value. */
public interface StringRepository {
    void clearString();

    String getString(String name, String lang);

    Map<String, String> getStrings(String lang);

    void loadString();

    void setString(String lang, String name, String val);

    void setStrings(String lang, Map<String, String> map);
}
