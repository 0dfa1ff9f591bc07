/*
 * Abstract base that reads fields from an e1 reader into a builder of type B, with subclasses
 * deciding how each value is stored and how builders, messages and writers are handled. l calls m
 * repeatedly; m reads one tag, splits it with r1 into a field number and a kind, and dispatches
 * the value to the matching abstract setter.
 */
package com.google.protobuf;

abstract class l1<T, B> {
  abstract boolean q(e1 reader);

  abstract B f(Object message);

  abstract void p(Object message, T fields);

  abstract void o(Object message, B builder);

  abstract void e(B fields, int number, long value);

  abstract void a(B fields, int number, int value);

  abstract void b(B fields, int number, long value);

  abstract void d(B fields, int number, h_2 value);

  abstract void c(B fields, int number, T subFieldValue);

  abstract T g(Object message);

  abstract int h(T currentMessage);

  abstract int i(T currentMessage);

  abstract T k(T source, T destination);

  abstract void j(Object message);

  abstract B n();

  abstract void s(T message, s1 writer) throws CodedOutputStream.OutOfSpaceException;

  abstract void t(T message, s1 writer)
      throws CodedOutputStream.OutOfSpaceException;

  abstract T r(B builder);

  final void l(B message, e1 reader) throws InvalidProtocolBufferException {
    // Integer.MAX_VALUE from p() ends the loop, as does a false from m, which happens when the
    // tag's kind is 4.
    while (reader.p() != Integer.MAX_VALUE) {
      if (!m(message, reader)) {
        break;
      }
    }
  }

  /** Reads one field from the reader and merges it into {@code message}. */
  final boolean m(B message, e1 reader) throws InvalidProtocolBufferException {
    int tag = reader.c();
    int fieldNumber = r1.a(tag);
    switch (r1.b(tag)) {
      case 0:
        e(message, fieldNumber, reader.E());
        return true;
      case 1:
        b(message, fieldNumber, reader.f());
        return true;
      case 2:
        d(message, fieldNumber, reader.u());
        return true;
      case 5:
        a(message, fieldNumber, reader.n());
        return true;
      case 4:
        return false;
      case 3:
        // Group: read nested fields until the matching end-group tag.
        B subFieldMessageBuilder = n();
        int endGroupTag = r1.c(fieldNumber, 4);
        l(subFieldMessageBuilder, reader);
        // After l stops, the reader's c() must equal the tag r1.c builds from this field number
        // and 4, or the group is rejected.
        if (endGroupTag != reader.c()) {
          throw InvalidProtocolBufferException.a();
        }
        c(message, fieldNumber, r(subFieldMessageBuilder));
        return true;
      // Any kind other than 0 to 5 is rejected.
      default:
        throw InvalidProtocolBufferException.d();
    }
  }
}
