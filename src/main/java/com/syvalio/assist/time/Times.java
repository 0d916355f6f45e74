/*
 * Converts a parsed Time into a java.sql.Date set to the millisecond where its span starts.
 */
package com.syvalio.assist.time;

import java.sql.Date;

public final class Times {

   private Times() {
      // not instantiable
   }

   public static Date toSqlDate(Time time) {

      if (time == null) {
         return null;
      }

      return new Date(time.getStartMillis());

   }
}
