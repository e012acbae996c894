package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.ByteDecoder;
import fr.pcsoft.wdjava.core.DateUtils;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.utils.RepetitionFields;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.core.utils.TimeUtils;
import fr.pcsoft.wdjava.rendezvous.WDRepetition;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Modèle objet pour le recur.
 */
final class RecurrenceRule {

   /**
    * Liste des strings encodées
    */
   private static final String[] encodedStrings = {
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
         decode(toChars("")),
   };

   /**
    * Mode de création du récurrent.
    */
   private Frequency frequency;

   /**
    * A combiner avec la fréquence, le nombre d'occurrence d'intervalle à prendre en compte (eg. intervalle = 2 + frequence = DAILY => tous les 2 jours)
    */
   private Integer interval;

   /**
    * Nombre d'occurrence à générer.
    * A combiner avec la COUNT = {@link #occurrences} + {@link #endDate}
    */
   private Integer occurrences;

   /**
    * Date à atteindre à minima dans la génération des occurrences. 
    * A combiner avec la COUNT = {@link #occurrences} + {@link #endDate}
    */
   private CalendarDateTime endDate;

   /**
    * La liste de range des Second actifs dans un mois
    */
   private List<Integer> bySecond;
   /**
    * La liste de range des minutes actives dans une heure. Null si non pris en compte.
    */
   private List<Integer> byMinute;
   /**
    * La liste de range des heures actives dans une journée. Null si non pris en compte.
    */
   private List<Integer> byHour;
   /**
    * Liste de set-position des occurrences à inclure/exclure
    */
   private List<Integer> bySetPosition;
   /**
    * Liste de range des jours du mois à prendre en compte. Null si non pris en compte.
    */
   private List<Integer> byMonthDay;
   /**
    * Numéro de semaine dans l'année à prendre en compte dans le mode FREQUENCY = {@link Frequency#YEARLY}
    */
   private List<Integer> byWeekNumber;
   /**
    * Liste de mois à inclure dans le geré du récurrent.
    */
   private List<Integer> byMonth;
   /**
    * Liste de jour à inclure dans l'année
    */
   private List<Integer> byYearDay;
   /**
    * Mode d'utilisation de RRULE par jour de semaine :
    * {@link #frequency} doit être défini
    * * si {@link #frequency} = {@link Frequency#WEEKLY} => les jours de semaines où le récurrent est valable
    * * si {@link #frequency} = {@link Frequency#MONTHLY} => 1 seul {@link WeekdayRule} contient le jour à prendre en compte dans les {@link #byMonthDay} et l'occurrence dans le mois (eg. 1er dimanche, 3eme lundi, 2 derniers lundi...)
    * * si {@link #frequency} = {@link Frequency#YEARLY} et {@link #byWeekNumber} != null => les jours de semaines où le récurrent est valable
    * * si {@link #frequency} = {@link Frequency#YEARLY} et {@link #byWeekNumber} == null => 1 seul {@link WeekdayRule} contient le jour à prendre en compte dans les {@link #byMonthDay} et l'occurrence dans le mois , et le mois défini dans {@link #byMonth} 
    */
   private List<WeekdayRule> weekdays;

   /**
    * Construction d'un récurrent
    */
   public RecurrenceRule() {
      super();
      frequency = Frequency.DAILY;
      interval = 1;
      occurrences = null;
      endDate = null;
      bySecond = null;
      byMinute = null;
      byHour = null;
      bySetPosition = null;
      byMonthDay = null;
      byWeekNumber = null;
      byMonth = null;
      byYearDay = null;
      weekdays = null;
   }

   /**
    * Accesseur sur le mode d'utilisation de la récurrence.
    */
   public Frequency getFrequency() {
      return frequency;
   }

   /**
    * Liste de set-position des occurrences à inclure/exclure
    */
   public List<Integer> getBySetPosition() {
      return bySetPosition;
   }

   /**
    * Lecture des valeurs d'un champ de la répétition WinDev.
    * Identifiants de champ : 1 = minute, 2 = heure, 3 = jour du mois, 4 = mois, 5 = jour de la semaine.
    */
   public List readValues(WDRepetition wdRepetition, RepetitionFields enumDates,int fieldId) {
      List rv=null;
      EWDPropriete propData=null;
      Set<Integer> data=enumDates.getValues(fieldId);
      if(data!=null && !data.isEmpty()) {
         switch (fieldId) {
         case 1:
            this.frequency = Frequency.MINUTELY;
            propData=EWDPropriete.PROP_MINUTE;
            break;
         case 2:
            this.frequency = Frequency.DAILY;
            propData=EWDPropriete.PROP_HEURE;
            break;
         case 3:
            this.frequency = Frequency.DAILY;
            propData=EWDPropriete.PROP_JOURDUMOIS;
            break;
         case 4:
            this.frequency = Frequency.MONTHLY;
            propData=EWDPropriete.PROP_MOIS;
            break;
         case 5:
            this.frequency = Frequency.DAILY;
            propData=EWDPropriete.PROP_JOURDELASEMAINE;
            break;
         }
         if(data.contains(99)) {
            // Nous sommes en mode:
            //     Toutes les x {Minutes/Heures/Jours/Mois/Anné(s) | Jour}
            String info=wdRepetition.getProp(propData).getString();
            if(!StringUtils.isNullOrEmpty(info)) {
               info=info.trim();
               if(info.startsWith(encodedStrings[0]) && info.length()>2) {
                  info=info.substring(2);
                  int idx=ByteDecoder.parseInt(info);
                  if(idx>0) {
                     this.interval=Integer.valueOf(idx);
                  }
               }
            }
         } 
         else {
            data=enumDates.getValues(fieldId);
            if(fieldId==5) {
               List<WeekdayRule> days=new LinkedList<WeekdayRule>();
               for (Integer idx : data) {
                  days.add(new WeekdayRule(Weekday.valueOfDayNumber(idx.intValue())));
               }
               rv=days;
            } 
            else {
               rv=new LinkedList<Integer>(data);
            }
         }
      }
      return rv;
   }
   
   /**
    * Construction du récurent à partir d'une définition de récurrent WinDev.
    * @param wdRepetition définition de répétition WinDev
    */
   public RecurrenceRule(WDRepetition wdRepetition) {
      this();
      bySetPosition=null;
      byWeekNumber=null;
      byYearDay = null;
      bySecond = null;
      occurrences = null;
      endDate = null;
      byMonthDay = null;
      byMonth = null;
      bySecond = null;
      byHour = null;
      byMinute = null;
      weekdays = null;
      List data;
      // Fin de périodicité
      int typeFin=wdRepetition.getProp(EWDPropriete.PROP_TYPEFIN).getInt();
      if(typeFin==2) {
         endDate = new CalendarDateTime( DateUtils.toDate(wdRepetition.getProp(EWDPropriete.PROP_DATEFIN),false,false));
      } 
      else if(typeFin==1) {
         occurrences = Integer.valueOf(wdRepetition.getProp(EWDPropriete.PROP_NBOCCURRENCE).getInt());
      }
      switch(wdRepetition.getProp(EWDPropriete.PROP_TYPE).getInt()) {
         case 0:
            frequency = Frequency.DAILY;
            break;
         case 1:
            // Cas hebdomadaire
            frequency = Frequency.WEEKLY;
            break;
         case 2:
            frequency = Frequency.MONTHLY;
            break;
         case 3:
            frequency = Frequency.YEARLY;
            break;
         case 4:
            // Cas avancé
            //  => MAIS géré de manière approximatif..;
            // => par exemple le codage où le champ JOUR DE SEMAINE et JOUR DU MOIS sont pris en compte...
            // génère une extraction ciblé sur les JOURS DU MOIS (EG. 3/02/2023)
            // => éventuellement améliorer pour prendre en compte ces scénarios où les 2 champs JOUR DE SEMAINE et JOUR DU MOIS sont rempli
            //
            // PAs idéal mais la conversion de / vers le format WinDev ne fait qu'un aller retour sans trop de mal..
            try {
               RepetitionFields enumDates = wdRepetition.getFields(new WDDateHeure());

               // ce type de traitment de réécriture ne fonctionne que si le mode est de faire :
               // * x fois sur n [ heures, jours, mois]
               // * de facto pas d'intervalles... ex: tous les 2 jours)

               if (!StringUtils.isNullOrEmpty(wdRepetition.getMonthText())) {
                  this.byMonth = (data=readValues(wdRepetition,enumDates, 4))!=null ? Collections.unmodifiableList(data) : null;
                  frequency = Frequency.YEARLY;
               }

               if (!StringUtils.isNullOrEmpty(wdRepetition.getDayOfMonthText())) {
                  this.byMonthDay = (data=readValues(wdRepetition,enumDates, 3))!=null ? Collections.unmodifiableList(data) : null;
                  frequency = Frequency.MONTHLY;
               }

               if (!StringUtils.isNullOrEmpty(wdRepetition.getDayOfWeekText())) {
                  this.weekdays = (data=readValues(wdRepetition,enumDates, 5))!=null ? Collections.unmodifiableList(data) : null;
                  frequency = Frequency.WEEKLY;
               }

               if (!StringUtils.isNullOrEmpty(wdRepetition.getHourText())) {
                  this.byHour = (data=readValues(wdRepetition,enumDates, 2))!=null ? Collections.unmodifiableList(data) : null;
                  frequency = Frequency.DAILY;
               }

               if (!StringUtils.isNullOrEmpty(wdRepetition.getMinuteText())) {
                  this.byMinute = (data=readValues(wdRepetition,enumDates, 1))!=null ? Collections.unmodifiableList(data) : null;
                  frequency = Frequency.HOURLY;
               }
            } catch (ParseException e) {
               // Définition avancée non exploitable : on garde ce qui a déjà été lu
               return;
            }

            break;
      }
   }

   private final String joinValues(List values) {
      int nb=values!=null ? values.size() : 0 ;
      if(nb==0) {
         return "";
      } else {
         StringBuilder result=new StringBuilder();
         for (Object object : values) {
            if(result.length()>0) {
               result.append(',');
            }
            result.append(object.toString());
         }
         return result.toString();
      }
   }
   /**
    * Rafraichir la source pour l'export vers le répétitif WinDev "le cas échéant"
    */
   public final WDRepetition toRepetition(CalendarDateTime defaultDate) {
      // il faut annuler la rédaction de rrule si certaines valeurs ne sont pas adapté!!!
      if(this.byWeekNumber!=null || this.byYearDay!=null || this.bySecond!=null || this.byMonthDay!=null) {
         return null;
      }
      String contentHour="";
      String contentDay="";
      String contentDayWeek="";
      String contentMonth="";
      String contentMinute="";

      if(frequency!=null) {
         switch (frequency) {
            case YEARLY:
               // au delà de 1 an... on ne peut représenter nativement par WinDev...
               if(interval.intValue()>1) {
                  return null;
               }
               // on suppose que cela fonctionne ainsi...
               contentDay=String.valueOf(defaultDate.getDay());
               contentMonth=String.valueOf(defaultDate.getMonth());
               break;
            case MONTHLY:
               // autant element les 2 calculs ici...
               // XXX: propriété rendue si fréquence = montly => elle contiendra le jour du mois! de cause...
               contentDay=String.valueOf(defaultDate.getDay());
               // Explicitation ici du mois concerné ... et de l'intervalle entre les lancements... eg. tous les 3 mois...
               if(interval.intValue()>1) {
                  contentMonth=encodedStrings[0]+interval;
               }
               break;
            case WEEKLY:
               // les differents cas si montly sont gérés ici...

               if(this.weekdays!=null && weekdays.size()>0) {
                  if(frequency!=Frequency.WEEKLY) {
                     return null;
                  }
                  // pour faire simple , annule au niveau mois... l'occurrence d'un jour spécifique... autant également annuler pour le Yearly
                  // mais le MONTHLY illustre très bien 2 scénarios :
                  // * 3eme mardi du mois (mois courant)
                  // * 3eme mardi tous les 2 mois ! 
                  for (WeekdayRule rule : weekdays) {
                     if(rule.getOccurrence()!=null) {
                        return null;
                     }
                     if (!contentDayWeek.equals("")) {
                        contentDayWeek+=",";
                     }
                     contentDayWeek+=String.valueOf(TimeUtils.toWDDayOfWeek(rule.getDay().getCalendarConstant()));
                  }
               } 
               else {
                  // même mois, jour de la semaine différent...
                  // => ce cas la devrait être plus spécique au mode Yearly => mais de toute façon, ne sera pas browsé...
                  // => il ne s'agit que d'un mode approximatif... 
                  Calendar date=DateUtils.getCalendar();
                  date.setTime(defaultDate.toDate());
                  contentDayWeek=String.valueOf(TimeUtils.toWDDayOfWeek(date.get(Calendar.DAY_OF_WEEK)));
               }
               break;
            case DAILY:
               break;
            case HOURLY:
               if(defaultDate.isTimeIncluded()) {
                  // Si cela concerne de jour en jour (mais il y a l'heure qui est spécifié...)
                  if(interval.intValue()>1) {
                     contentHour=encodedStrings[0]+interval;
                  }
               } else {
                  return null;
               }
               break;
            case MINUTELY:
               if(defaultDate.isTimeIncluded()) {
                  // Si cela concerne de jour en jour (mais il y a l'heure qui est spécifié...)
                  if(interval.intValue()>1) {
                     contentMinute=encodedStrings[0]+interval;
                  }
               } else {
                  return null;
               }
               break;
            case SECONDLY:
               return null;
         }
      }
      if(contentMinute.equals("")) {
         contentMinute=joinValues(byMinute);
      }
      if(contentHour.equals("")) {
         contentHour=joinValues(byHour);
      }
      if(contentMonth.equals("")) {
         contentMonth=joinValues(byMonth);
      }

      WDRepetition result=new WDRepetition();
      // OK... comment créer les différents types ?
      // => qui ne soit pas conditionné par la définition humaine de WinDev !!!
      result.setProp(EWDPropriete.PROP_TYPE,4);
      result.setProp(EWDPropriete.PROP_MINUTE,contentMinute);
      result.setProp(EWDPropriete.PROP_HEURE,contentHour);
      result.setProp(EWDPropriete.PROP_JOURDUMOIS,contentDay);
      result.setProp(EWDPropriete.PROP_JOURDELASEMAINE,contentDayWeek);
      result.setProp(EWDPropriete.PROP_MOIS,contentMonth);
      // noeud fin...
      if(this.endDate!=null) {
         result.setProp(EWDPropriete.PROP_DATEFIN,this.endDate.toDateHeure(TimeZone.getDefault()));
         result.setProp(EWDPropriete.PROP_TYPEFIN,2);
      } else if(this.occurrences!=null && this.occurrences.intValue()>0) {
         result.setProp(EWDPropriete.PROP_NBOCCURRENCE,this.occurrences.intValue());
         result.setProp(EWDPropriete.PROP_TYPEFIN,1);
      } else {
         result.setProp(EWDPropriete.PROP_TYPEFIN,0);
      }
      return result;
   }

   /**
    * Nombre d'occurrence à générer.
    * A combiner avec la COUNT = {@link #occurrences} + {@link #endDate}
    */
   public Integer getOccurrences() {
      return occurrences;
   }

   /**
    * Liste de range des jours du mois à prendre en compte. Null si non pris en compte.
    */
   public List<Integer> getByMonthDay() {
      return byMonthDay;
   }

   /**
    * A combiner avec la fréquence, le nombre d'occurrence d'intervalle à prendre en compte (eg. intervalle = 2 + frequence = DAILY => tous les 2 jours)
    */
   public Integer getInterval() {
      return interval;
   }

   /**
    * La liste de range des Second actifs dans un mois
    */
   public List<Integer> getBySecond() {
      return bySecond;
   }

   /**
    * La liste de range des heures actives dans une journée. Null si non pris en compte.
    */
   public List<Integer> getByHour() {
      return byHour;
   }

   /**
    * Liste de mois à inclure dans le geré du récurrent.
    */
   public List<Integer> getByMonth() {
      return byMonth;
   }

   /**
    * Numéro de semaine dans l'année à prendre en compte dans le mode FREQUENCY = {@link Frequency#YEARLY}
    */
   public List<Integer> getByWeekNumber() {
      return byWeekNumber;
   }

   /**
    * La liste de range des minutes actives dans une heure. Null si non pris en compte.
    */
   public List<Integer> getByMinute() {
      return byMinute;
   }

   /**
    * Liste de jour à inclure dans l'année
    */
   public List<Integer> getByYearDay() {
      return byYearDay;
   }

   /**
    * <b>OPTIONNEL</b><br>
    * Date à atteindre à minima dans la génération des occurrences. 
    * A combiner avec la COUNT = {@link #occurrences} + {@link #endDate}
    */
   public CalendarDateTime getEndDate() {
      return ((this.endDate!=null) ? new CalendarDateTime(this.endDate) : null );
   }

   /**
    * <b>OPTIONNEL</b><br>
    * La liste de {@link WeekDay} active dans la ByWeek.
    */
   public List<WeekdayRule> getWeekdays() {
      return weekdays;
   }

   /**
    * Construction d'un récurrent à partir de ses différents composants.
    */
   RecurrenceRule(AgendaBuilder builder) {
      this.frequency = AgendaBuilder.frequency(builder);
      this.interval = AgendaBuilder.interval(builder);
      this.occurrences = AgendaBuilder.occurrences(builder);
      this.endDate = AgendaBuilder.endDate(builder);

      this.bySecond = AgendaBuilder.bySecond(builder) != null
            ? Collections.unmodifiableList(AgendaBuilder.bySecond(builder))
            : null;
      this.byMinute = AgendaBuilder.byMinute(builder) != null
            ? Collections.unmodifiableList(AgendaBuilder.byMinute(builder))
            : null;
      this.byHour = AgendaBuilder.byHour(builder) != null ? Collections.unmodifiableList(AgendaBuilder.byHour(builder))
            : null;
      this.bySetPosition = AgendaBuilder.bySetPosition(builder) != null
            ? Collections.unmodifiableList(AgendaBuilder.bySetPosition(builder))
            : null;
      this.byMonthDay = AgendaBuilder.byMonthDay(builder) != null
            ? Collections.unmodifiableList(AgendaBuilder.byMonthDay(builder))
            : null;
      this.byWeekNumber = AgendaBuilder.byWeekNumber(builder) != null
            ? Collections.unmodifiableList(AgendaBuilder.byWeekNumber(builder))
            : null;
      this.byMonth = AgendaBuilder.byMonth(builder) != null
            ? Collections.unmodifiableList(AgendaBuilder.byMonth(builder))
            : null;
      this.byYearDay = AgendaBuilder.byYearDay(builder) != null
            ? Collections.unmodifiableList(AgendaBuilder.byYearDay(builder))
            : null;
      this.weekdays = AgendaBuilder.weekdays(builder) != null
            ? Collections.unmodifiableList(AgendaBuilder.weekdays(builder))
            : null;
   }

   @Override
   public String toString() {
      StringBuilder result = new StringBuilder();

      if (this.frequency != null) {
         result.append(encodedStrings[3]);
         result.append(this.frequency.name());
      }

      if (endDate != null) {
         result.append(';');
         result.append(encodedStrings[6]);
         result.append(endDate.format(true, false));
      } else if (occurrences != null) {
         result.append(';');
         result.append(encodedStrings[10]);
         result.append(this.occurrences);
      }

      if (this.interval != null) {
         result.append(';');
         result.append(encodedStrings[11]);
         result.append(this.interval);
      }

      if (byMonthDay != null) {
         result.append(';');
         result.append(encodedStrings[5]);
         result.append(this.joinValues(byMonthDay));
      }

      if (byHour != null) {
         result.append(';');
         result.append(encodedStrings[2]);
         result.append(this.joinValues(byHour));
      }

      if (byMinute != null) {
         result.append(';');
         result.append(encodedStrings[12]);
         result.append(this.joinValues(byMinute));
      }

      if (bySecond != null) {
         result.append(';');
         result.append(encodedStrings[9]);
         result.append(this.joinValues(bySecond));
      }

      if (byMonth != null) {
         result.append(';');
         result.append(encodedStrings[8]);
         result.append(this.joinValues(byMonth));
      }

      if (bySetPosition != null) {
         result.append(';');
         result.append(encodedStrings[4]);
         result.append(this.joinValues(bySetPosition));
      }

      if (byYearDay != null) {
         result.append(';');
         result.append(encodedStrings[13]);
         result.append(this.joinValues(byYearDay));
      }

      if (byWeekNumber != null) {
         result.append(';');
         result.append(encodedStrings[7]);
         result.append(this.joinValues(byWeekNumber));
      }

      if (weekdays != null && !weekdays.isEmpty()) {
         result.append(';');
         result.append(encodedStrings[1]);
         int i = 0;
         for (WeekdayRule rule : weekdays) {
            if (i > 0) {
               result.append(',');
            }
            String val = rule.getDay().getAbbreviation();
            Integer occurrence = rule.getOccurrence();
            if (occurrence != null) {
               val = occurrence + val;
            }
            result.append(val);
            i++;
         }
      }

      return result.toString();
   }

   /**
    * Décodage d'une chaîne encodée par XOR.
    */
   private static String decode(char[] chars) {
      int length = chars.length;
      for (int i = 0; length > i; i++) {
         char c = chars[i];
         int key = i % 5;
         chars[i] = (char) (c ^ (key != 0 ? key != 1 ? key != 2 ? key != 3 ? 77 : 40 : 35 : 51 : 26));
      }
      return new String(chars).intern();
   }

   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x4d;
      }
      return chars;
   }
}
