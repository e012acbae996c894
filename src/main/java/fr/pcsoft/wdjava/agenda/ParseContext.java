package fr.pcsoft.wdjava.agenda;

/**
 * Structure de suivie de la transformation iCalendar
 */
final class ParseContext {

   /** Nom du paramètre de déclaration de contexte */
   public String pendingName = null;
   /** Valeur du paramètre à fusionner */
   public String pendingValue = null;
   /** Propriete à traiter */
   public ParameterMap pendingComponent = null;

   /**
    * Construction d'un contexte de parsing.
    */
   ParseContext() {
      super();
   }

   /**
    * Réinitialiser le contexte de parsing.
    */
   public final void reset() {
      this.pendingName = null;
      this.pendingValue = null;
      this.pendingComponent = null;
   }

}
