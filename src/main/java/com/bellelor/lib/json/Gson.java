/*
 * Converts objects to and from JSON through one Google Gson instance that names fields by
 * SerializedName and lets a subclass field reuse a superclass field's JSON name. While Gson builds
 * an adapter, TRACK_BINDING keeps the type on a per-thread stack. SHADOWED reads that stack to
 * drop the superclass field from binding, and FILL_HIDDEN sets the dropped field from the same
 * JSON member after the normal read. Gson's parse errors surface as this package's
 * JsonParseException.
 */
package com.bellelor.lib.json;

import com.bellelor.lib.json.annotations.SerializedName;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Converts Java objects to and from JSON, handing the work on to Google's Gson; fields are named
 * by {@link SerializedName} where they carry it.
 */
public final class Gson {

  /**
   * Shared by Gson and by the shadow checks below, so both agree on each field's JSON name.
   */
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

  /**
   * Pushes the raw type, asks the later factories for its adapter, then pops in finally even if
   * building fails. Nested types stack on top, so peek gives the class whose fields are being
   * reflected.
   */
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

  // A subclass field hides a superclass field of the same JSON name (as the entities expect): Gson binds the subclass
  // field, and FILL_HIDDEN fills the hidden one from the same JSON value, so the getters of both classes read it.
  private static boolean persistent(Field f) {
    return (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0;
  }

  /**
   * True when a persistent field declared in binding, or in a class between it and declaring
   * (declaring excluded), has this JSON name. If B extends A and both declare id, hidden(B, "id",
   * A) is true, while hidden(B, "id", B) checks no class and is false. A null binding is false.
   */
  private static boolean hidden(Class<?> binding, String name, Class<?> declaring) {
    for (Class<?> k = binding; k != null && k != declaring; k = k.getSuperclass()) {
      for (Field g : k.getDeclaredFields()) {
        if (persistent(g) && name.equals(SERIALIZED_NAMES.translateName(g))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Skips only a superclass field shadowed in the class being bound. Gson rejects two fields with
   * one JSON name, so this leaves it binding just the subclass field.
   */
  private static final ExclusionStrategy SHADOWED = new ExclusionStrategy() {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
      SerializedName sn = f.getAnnotation(SerializedName.class);
      return hidden(BINDING.get().peek(), sn != null ? sn.value() : f.getName(), f.getDeclaringClass());
    }

    @Override
    public boolean shouldSkipClass(Class<?> c) {
      return false;
    }
  };

  /**
   * Returns null for types without hidden superclass fields, letting Gson fall through to the next
   * factory.
   */
  private static final TypeAdapterFactory FILL_HIDDEN = new TypeAdapterFactory() {
    @Override
    public <T> TypeAdapter<T> create(final com.google.gson.Gson gson, TypeToken<T> type) {
      final List<Field> hiddenFields = new ArrayList<Field>();
      for (Class<?> k = type.getRawType().getSuperclass(); k != null; k = k.getSuperclass()) {
        for (Field g : k.getDeclaredFields()) {
          if (persistent(g) && hidden(type.getRawType(), SERIALIZED_NAMES.translateName(g), k)) {
            hiddenFields.add(g);
          }
        }
      }
      if (hiddenFields.isEmpty()) {
        return null;
      }
      final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
      return new TypeAdapter<T>() {
        @Override
        public void write(JsonWriter out, T value) throws IOException {
          delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
          // Read into a tree once, since the hidden fields need the same members after the
          // delegate has used them.
          JsonElement tree = gson.getAdapter(JsonElement.class).read(in);
          T value = delegate.fromJsonTree(tree);
          // A null result or non-object JSON skips the fill, and an absent member leaves the field
          // as the delegate built it.
          if (value != null && tree.isJsonObject()) {
            for (Field g : hiddenFields) {
              JsonElement v = tree.getAsJsonObject().get(SERIALIZED_NAMES.translateName(g));
              if (v != null) {
                g.setAccessible(true);
                try {
                  g.set(value, gson.fromJson(v, g.getGenericType()));
                } catch (IllegalAccessException e) {
                  throw new com.google.gson.JsonParseException(e);
                }
              }
            }
          }
          return value;
        }
      };
    }
  };

  private final com.google.gson.Gson gson = new GsonBuilder().setFieldNamingStrategy(SERIALIZED_NAMES)
      .registerTypeAdapterFactory(FILL_HIDDEN).registerTypeAdapterFactory(TRACK_BINDING).setExclusionStrategies(SHADOWED).create();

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
