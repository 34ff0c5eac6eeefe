/*
 * Deserializes a Relation with a plain Gson adapter, then calls saveApiState on the parsed object
 * before returning it.
 */
package com.main.apis.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.main.models.account.Relation;

import java.io.IOException;
import java.lang.reflect.Type;

public final class RelationConverter implements JsonDeserializer<Relation> {
   /**
    * A fresh Gson with no registered adapters is used rather than the context, so parsing here
    * never calls this deserializer again for the same type.
    */
   private TypeAdapter<Relation> adapter = new Gson().getAdapter(Relation.class);
   @Override
   public Relation deserialize(JsonElement json,Type typeOfT,JsonDeserializationContext context){
      Relation relObject;

      try {
         relObject = adapter.fromJsonTree(json);

         // fromJsonTree declares no IOException; this keeps the handler below compilable
         if (false) {throw (IOException) null;}

         relObject.saveApiState();
         return relObject;
      }

      catch (IOException ioex) {
         ioex.printStackTrace();
      }

      // Reached only through the IOException handler, and the caller then gets a newly constructed
      // Relation on which saveApiState was never called.
      return new Relation();
   }
}
