/*
 * Exposes the part builtin, which splits a DATE value into a six-element ARRAY of NUMBERs ordered
 * year, month, day, hour, minute, second. The help getters return fixed strings. call checks the
 * argument count and type, then loads the date into the value's calendar and reads each field from
 * it.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// #function: part
/*
returns separated parts of a date as array of integers.
 */

final class DatePartArrayFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("part: returns parts of a date as ARRAY (of NUMBER)");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: DATE");
    }

    // For help documentation
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("ARRAY ([year, month, day, hour, minute, second])");
    }

    // For help documentation
    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public Value call(Evaluator evaluator, List args) {
        // Exactly one argument is required; any other count yields an error value rather than
        // NULL.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }

        Value arg0 = (Value) args.get(0);

        if (!(arg0 instanceof DateValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=DATE", arg0.getType()));
        }

        DateValue date = (DateValue) arg0;
        ArrayValue2 array = new ArrayValue2();
        List elements = new ArrayList();

        Calendar calendar = date.getCalendar();
        // setTime loads this value's date into the calendar first, so the fields read below
        // describe this date and not whatever the calendar held before.
        calendar.setTime(date.getDate());
        elements.add(new NumberValue(calendar.get(Calendar.YEAR))); // yyyy
        // Calendar.MONTH counts from 0, so January reads 0 and is stored as 1, and December reads
        // 11 and becomes 12.
        elements.add(new NumberValue(calendar.get(Calendar.MONTH) + 1)); // MM
        elements.add(new NumberValue(calendar.get(Calendar.DATE))); // dd
        // HOUR_OF_DAY is the 24-hour field, so 3 p.m. gives 15, not 3.
        elements.add(new NumberValue(calendar.get(Calendar.HOUR_OF_DAY))); // HH
        elements.add(new NumberValue(calendar.get(Calendar.MINUTE))); // mm
        elements.add(new NumberValue(calendar.get(Calendar.SECOND))); // ss

        array.setElements(elements);

        return array;
    }

}
