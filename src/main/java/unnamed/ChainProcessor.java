/*
 * One chain step: takes a request, chain and tag, returns a request.
 */
package unnamed;

public interface ChainProcessor {

    public ChainRequest process(ChainRequest req, ProcessingChain chain, Object tag);
}
