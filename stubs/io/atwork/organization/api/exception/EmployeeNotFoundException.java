// Stand-in for the organization service API.
package io.atwork.organization.api.exception;

public class EmployeeNotFoundException extends RuntimeException {
}
