package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

/**
 * Asks the update address (-DUPDATE=<url>) for the newest version and compares it with this
 * interpreter's version, 11.5. No setting, a failed request or a body that is not a number give
 * NULL, as the http_* built-ins do.
 */
final class UpdateAvailableFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("is_update_available: checks whether a newer Singkong version is available (update address: system property UPDATE)");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN or NULL (no update address, error)");
    }

    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public Value call(Evaluator evaluator, List<Value> args) {
        if (args.size() != 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
        }
        String url = Utils.trimOrEmpty(System.getProperty("UPDATE"), true);
        if (url.length() == 0) {
            return Evaluator.NULL_VALUE;
        }
        try {
            // Same default timeout (1 minute), empty headers and redirect handling as http_get.
            HttpResult r = AddFunction.httpGet(url, 60000, new HashValue(), true);
            if (r == null || r.getBody() == null) {
                return Evaluator.NULL_VALUE;
            }
            BigDecimal latest = new BigDecimal(r.getBody().trim());
            return Evaluator.nativeBoolean(latest.compareTo(new BigDecimal("11.5")) > 0);
        } catch (Throwable t) {
        }
        return Evaluator.NULL_VALUE;
    }

}
