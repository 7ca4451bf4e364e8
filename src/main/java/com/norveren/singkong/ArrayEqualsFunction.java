/*
 * Implements the array_equals builtin, which reports two arrays equal when they hold the same
 * elements in any order. The metadata getters describe it to callers as taking two ARRAY arguments
 * and returning BOOLEAN. call checks the argument count first and then both types, and reports
 * each problem as an Evaluator error value instead of throwing. Each array is reduced to a sorted
 * list of its elements' hash-key hash codes, and the two lists are compared with List.equals.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ArrayEqualsFunction implements BuiltinFunction {
  public final StringValue2 getDescription () {
    return new StringValue2("array_equals: compares an ARRAY with " +
      "another ARRAY (the same elements, not necessarily in the same order).");
  }
  public final NumberValue getArity () {
    return new NumberValue(2);
  }
  public final StringValue2 getSignature () {
    return new StringValue2("2: ARRAY and ARRAY");
  }
  public final StringValue2 getDetails () {
    return new StringValue2("");
  }
  public final StringValue2 getReturnType () {
    return new StringValue2("BOOLEAN");
  }
  public final StringValue2 getExample () {
    return new StringValue2("");
  }
  public final StringValue2 getNotes () {
    return new StringValue2("");
  }
  /**
   * Order is ignored by sorting each side's element-expression hash codes. Duplicates still count,
   * so [1,1,2] differs from [1,2,2].
   */
  public final Value call (Evaluator self, List args) {
    // Checking the count first keeps the get(0) and get(1) calls below in range.
    if (args.size() != 2) {
      return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, " +
        "want=2", Integer.valueOf(args.size())));
    }
    Value fst = (Value)args.get(0);
    Value snd = (Value)args.get(1);
    if (fst instanceof ArrayValue2 &&
      snd instanceof ArrayValue2) {
      List fstArray = ((ArrayValue2)fst).getElements();
      List sndArray = ((ArrayValue2)snd).getElements();
      List fstHashes = new ArrayList();
      Iterator iter = fstArray.iterator();
      while (iter.hasNext()) {
        Value elem = (Value)iter.next();
        // Only the int hash code of each element's hash key is kept, so elements are matched by
        // that code alone.
        fstHashes.add(Integer.valueOf(elem.getHashKey().hashCode()));
      }
      Collections.sort(fstHashes);
      List sndHashes = new ArrayList();
      iter = sndArray.iterator();
      while (iter.hasNext()) {
        Value elem = (Value)iter.next();
        sndHashes.add(Integer.valueOf(elem.getHashKey().hashCode()));
      }
      Collections.sort(sndHashes);
      // List.equals checks size first and then each position, so codes 7,2 against 2,7 both sort
      // to [2,7] and give true, while lists of different length give false.
      return
        Evaluator.nativeBoolean(
          fstHashes.equals(sndHashes));
    }
    // Reached when either argument is not an array.
    return Evaluator.newError(self, String.format(
      "type mismatch: got=%s and %s, " +
      "want=ARRAY and ARRAY", fst.getType(), snd.getType()));
  }
}
