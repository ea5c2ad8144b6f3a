package ca.bc.gov.nrs.common.rest.client;

/**
 * Makes the DAOs; useSpring reaches each of them and chooses how answers are read.
 */
public class GenericRestDAOFactory {

	private final boolean useSpring;

	public GenericRestDAOFactory(boolean useSpring) {
		this.useSpring = useSpring;
	}

	/**
	 * Each call makes a new DAO; nothing is cached.
	 */
	public <T> GenericRestDAO<T> getGenericRestDAO(Class<T> resourceClass) {
		return new GenericRestDAO<T>(resourceClass, useSpring);
	}
}
