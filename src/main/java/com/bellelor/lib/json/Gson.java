package com.bellelor.lib.json;

import com.bellelor.lib.json.annotations.SerializedName;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Deque;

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

  // The class whose fields Gson is binding (innermost first), for SHADOWED below.
  private static final ThreadLocal<Deque<Class<?>>> BINDING = new ThreadLocal<Deque<Class<?>>>() {
    @Override
    protected Deque<Class<?>> initialValue() {
      return new ArrayDeque<Class<?>>();
    }
  };

  private static final TypeAdapterFactory TRACK_BINDING = new TypeAdapterFactory() {
    @Override
    public <T> TypeAdapter<T> create(com.google.gson.Gson gson, TypeToken<T> type) {
      BINDING.get().push(type.getRawType());
      try {
        return gson.getDelegateAdapter(this, type);
      } finally {
        BINDING.get().pop();
      }
    }
  };

  // A subclass field hides a superclass field of the same JSON name (as the entities expect).
  private static final ExclusionStrategy SHADOWED = new ExclusionStrategy() {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
      SerializedName sn = f.getAnnotation(SerializedName.class);
      String name = sn != null ? sn.value() : f.getName();
      for (Class<?> k = BINDING.get().peek(); k != null && k != f.getDeclaringClass(); k = k.getSuperclass()) {
        for (Field g : k.getDeclaredFields()) {
          if ((g.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && name.equals(SERIALIZED_NAMES.translateName(g))) {
            return true;
          }
        }
      }
      return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> c) {
      return false;
    }
  };

  private final com.google.gson.Gson gson = new GsonBuilder().setFieldNamingStrategy(SERIALIZED_NAMES)
      .registerTypeAdapterFactory(TRACK_BINDING).setExclusionStrategies(SHADOWED).create();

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
