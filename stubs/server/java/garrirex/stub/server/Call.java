// Part of the stand-in of the app's API server (see StubServer), which can't be had.
package garrirex.stub.server;

/**
 * One call of the API: reads its fields from the request and answers with a Reply.
 * Calls are registered on the server by path (see StubServer.route and AccountCalls).
 */
public interface Call {
    Reply handle(Request request);
}
