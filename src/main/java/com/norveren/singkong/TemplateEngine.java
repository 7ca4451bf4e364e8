/*
 * Expands a template string by evaluating each $...$ section as script code and splicing its
 * result in. A regex matcher finds sections left to right, and appendReplacement and appendTail
 * copy the text between them unchanged. Evaluation uses the context's environment, print stream
 * and hide-on-close setting, so code in a template reads and can change the caller's variables.
 */
package com.norveren.singkong;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TemplateEngine implements BuiltinFunction {
	
	// **************************************************************
		
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("template: template engine (identifier and expression, written as $code$).");
	}

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(1);
	}	

	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("1: STRING");
	}

	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("STRING");
	}

	// returns example
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	// returns notes
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	// **************************************************************

	// invokes built-in function
	public Value call(Evaluator context, List args) {
		// check number of args
		if (args.size() != 1) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		// check type of args
		Value arg0 = (Value)args.get(0);
		if (!(arg0 instanceof StringValue2)) {
			return Evaluator.newError(context, 
					String.format("type mismatch: got=%s, want=STRING", arg0.getType()));
		}
		// ok		
		String template = ((StringValue2)arg0).getText();
		StringBuffer sb = new StringBuffer();
		try {
			// init regex
			String regex = "\\$([^\\$]+)\\$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(template);
			// looking for identifiers and expressions...
			while (m.find()) {
				String sChunk = m.group(0);
				String sCode  = m.group(1);
				try {
					// evaluate
					Value v = Singkong.evaluate(sCode, context.getEnvironment(), context.getPrintStream(), context.isHideOnClose(), new String[0]);
					if (v instanceof NullValue) {
						// A NULL result removes the whole section, dollars included, from the
						// output.
						m.appendReplacement(sb, "");
					} else {
						// quoteReplacement keeps a dollar or backslash in the result from being
						// read as a group reference, so a result text of "$5" is copied literally.
						m.appendReplacement(sb, Matcher.quoteReplacement(v.toPlainString()));
					}
				} catch (Throwable ign) {
					// If evaluation throws, the original section, dollars included, stays in the
					// output.
					m.appendReplacement(sb, Matcher.quoteReplacement(sChunk));
				}
			}
			// Copies the text after the last section.
			m.appendTail(sb);
		} catch (Throwable ign) {
		}
		// If something outside a section threw, this returns only the text built before the
		// failure, possibly empty.
		return new StringValue2(sb.toString());
	}
	
}
