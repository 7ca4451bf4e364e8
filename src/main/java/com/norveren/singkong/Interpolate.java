/*
 * Builtin that replaces each {name} in a string with the plain text of that variable, looked up in
 * the evaluator's environment. Placeholders whose lookup fails are left as they were.
 */
package com.norveren.singkong;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// interpolate
final class Interpolate implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("interpolate: returns STRING (variable, written as {variable_name}) interpolation.");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("1: STRING");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("STRING");
	}
	
	@Override
	public final StringValue2 getExample() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	@Override
	public final Value call(Evaluator self, final List args) {
		if (args.size() != 1) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		
		Value v = null; // v: value
		
		v = (Value) args.get(0);
		
		if (!(v instanceof StringValue2)) {
			return Evaluator.newError(self, String.format("type mismatch: got=%s, want=STRING", v.getType()));
		}
		
		String s = ((StringValue2)v).getText();
		StringBuffer buffer = new StringBuffer();
		
		try {
			SingkongEnvironment env = self.getEnvironment();
			if (env != null) {
				// At least one character must sit between the braces, so "{}" is copied unchanged.
				String varRegex = "\\{([^}]+)\\}";
				Pattern pattern = Pattern.compile(varRegex);
				Matcher matcher = pattern.matcher(s);
				
				while (matcher.find()) {
					String g0 = matcher.group(0);
					String g1 = matcher.group(1);
					try {
						Value v2 = env.lookup(g1);
						// quoteReplacement keeps $ and backslash in the value literal instead of
						// reading them as group references. For example, "Hi {name}" with name
						// bound to Ann gives "Hi Ann".
						matcher.appendReplacement(buffer, Matcher.quoteReplacement(v2.toPlainString()));
					}
					catch (Throwable t2) {
						// Any failure puts back the original placeholder text, such as "{name}".
						// This includes a null lookup result, which fails on toPlainString.
						matcher.appendReplacement(buffer, Matcher.quoteReplacement(g0));
					}
				}
				matcher.appendTail(buffer);
			}
		}
		catch (Throwable t) {}
		
		// With no environment the buffer is never filled, so the result is an empty string. After
		// a failure outside the loop, the result holds only what was appended so far.
		return new StringValue2(buffer.toString());
	}
}
