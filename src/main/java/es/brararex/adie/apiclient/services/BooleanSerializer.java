/*
 * Converts booleans to and from JSON for Gson: serialize writes a JSON boolean, and deserialize
 * accepts a number or a string, turning 1 or a case-insensitive "true" into true and anything else
 * into false. createInstance supplies false as the default instance.
 */
package es.brararex.adie.apiclient.services;

import android.util.Log;

import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean>,
                                          InstanceCreator<Boolean> {

  private static final String LOGTAG = "es.brararex.adie.apiclient.services.BooleanSerializer";

  @Override
  public JsonElement serialize(Boolean boolValue, Type typeOfSrc,
                               JsonSerializationContext context) {
    return new JsonPrimitive(boolValue);
  }

  /**
   * Overload outside the JsonSerializer contract; "TRUE" or "True" give true, and any other text
   * gives false.
   */
  public JsonElement serialize(String boolValue, Type typeOfSrc,
                               JsonSerializationContext context) {
    return new JsonPrimitive(boolValue.equalsIgnoreCase("true"));
  }

  /**
   * The Integer is unboxed for the comparison, so only 1 gives true, while 0 or 2 give false.
   */
  public JsonElement serialize(Integer boolValue, Type typeOfSrc,
                               JsonSerializationContext context) {
    return new JsonPrimitive(boolValue == 1);
  }

  @Override
  public Boolean deserialize(JsonElement jsonElement, Type typeOfSrc,
                             JsonDeserializationContext jsonDeserializationContext) 
                                                                    throws JsonParseException {
    boolean result;
    try {
      // Numbers are decided here: 1 gives true, 0 or 2 give false. A string such as "true", or a
      // JSON boolean, makes Gson's getAsInt throw NumberFormatException, which sends it to the
      // string fallback below.
      result = jsonElement.getAsInt() == 1;
    } catch (NumberFormatException e) {
      //to convert from string input
      try {
        result = jsonElement.getAsString().equalsIgnoreCase("true");
      } catch (Exception ex) {
        Log.e(LOGTAG, "Exception deserializing Boolean : " + ex, ex);
        // If the string read fails too, the error is logged and the value becomes false.
        result = false;
      }
    }
    return result;
  }

  @Override
  public Boolean createInstance(Type type) {
    return false;
  }
}
