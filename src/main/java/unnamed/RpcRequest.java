/*
 * Implementations write their arguments into a parcel from the transactor, then call transact.
 */
package unnamed;

interface RpcRequest {

  void execute(Transactor transactor);
}
