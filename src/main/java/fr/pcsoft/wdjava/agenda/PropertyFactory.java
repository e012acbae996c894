/*
 * Contract for building a property, either empty or from a parsed value with its component context
 * and parameters.
 */
package fr.pcsoft.wdjava.agenda;

interface PropertyFactory<T extends AbstractProperty> {

   T create();

   T create(String value, ComponentContext context, ParameterMap parameterMap);

}
