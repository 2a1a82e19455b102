package com.bellelor.lib.json;

import com.bellelor.lib.json.annotations.SerializedName;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Converts Java objects to and from JSON, handing the work on to Google's Gson; fields are named
 * by {@link SerializedName} where they carry it.
 */
public final class Gson {

  private static final FieldNamingStrategy SERIALIZED_NAMES = new FieldNamingStrategy() {
    @Override
    public String translateName(Field f) {
      SerializedName name = f.getAnnotation(SerializedName.class);
      return name != null ? name.value() : f.getName();
    }
  };

  private final com.google.gson.Gson gson = new GsonBuilder().setFieldNamingStrategy(SERIALIZED_NAMES).create();

  public <T> T fromJson(String json, Class<T> classOfT) throws JsonParseException {
    return fromJson(json, (Type) classOfT);
  }

  public <T> T fromJson(String json, Type typeOfT) throws JsonParseException {
    try {
      return gson.fromJson(json, typeOfT);
    } catch (com.google.gson.JsonParseException e) {
      throw new JsonParseException(e.getMessage(), e);
    }
  }

  public String toJson(Object src) {
    return gson.toJson(src);
  }

  public String toJson(Object src, Type typeOfSrc) {
    return gson.toJson(src, typeOfSrc);
  }
}
