/*
 * Orders elements by ascending zOrder by subtracting the values; for example, 2 compared with 5
 * gives -3.
 */
package fr.pcsoft.wdjava.ui.champs.fenetreinterne;

import java.util.Comparator;

class ZOrderComparator implements Comparator<OrderedElement> {
   @Override
   public int compare(OrderedElement _elem1,OrderedElement _elem2) {
      return _elem1.zOrder-_elem2.zOrder;
   }

}
