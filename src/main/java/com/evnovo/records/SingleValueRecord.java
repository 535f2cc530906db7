/*
 * The api request record (subtype 20): ValueHolderRecord under the name ApiClient uses.
 */
package com.evnovo.records;

public class SingleValueRecord extends ValueHolderRecord {

}
