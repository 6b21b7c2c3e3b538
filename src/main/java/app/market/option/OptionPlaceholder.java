/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.market.option;

class OptionPlaceholder
{

}
