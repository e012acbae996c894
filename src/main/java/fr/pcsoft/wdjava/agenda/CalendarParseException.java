package fr.pcsoft.wdjava.agenda;

import java.io.IOException;

/**
 * Exception remontée lors de l'analyse du contenu iCal si traitement KO.
 *
 */
final class CalendarParseException extends IOException {

   /**
    * Chaine d'entrée du flux de données iCal qui a généré l'exception.
    */
   private final String source;

   /**
    * Position de début de la valeur contenant le token qui a généré l'exception.
    */
   private final int code;

   /**
    * Construction d'une exception de parsing
    * 
    * @param source
    *           source provoquant le parsing
    * @param pos
    *           position de la valeur en cause
    */
   public CalendarParseException(String source, int pos) {
      super("");
      this.source = source;
      this.code = pos;
   }

   /**
    * Accesseur sur la chaine d'entrée du flux de données iCal qui a généré
    * l'exception.
    */
   public String getSource() {
      return source;
   }

   /**
    * Accesseur sur la position de début de la valeur contenant le token qui a
    * généré l'exception.
    */
   public int getCode() {
      return code;
   }
}
