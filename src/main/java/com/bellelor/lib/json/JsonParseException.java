package com.bellelor.lib.json;

/**
 * This exception is raised if there is a serious issue that occurs during parsing of a Json
 * string: the text is not JSON, or not JSON of the type asked for.
 */
public class JsonParseException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public JsonParseException(String msg) {
    super(msg);
  }

  public JsonParseException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
